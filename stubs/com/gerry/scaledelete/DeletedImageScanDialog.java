/*
 * Stand-in for com.gerry.scaledelete.DeletedImageScanDialog (ScaleDelete), written from the app's
 * callers: a full-screen dialog paging through the images (loaded by Glide) from a given position,
 * with an "n/total" count; a tap closes it. The stand-in offers no delete action.
 */
package com.gerry.scaledelete;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DeletedImageScanDialog extends Dialog {

    private final List<String> urls;
    private final ViewPager pager;
    private final TextView count;

    public DeletedImageScanDialog(Context context, List<String> urls, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        pager.setAdapter(new ImagesAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        count = new TextView(context);
        count.setTextColor(Color.WHITE);
        count.setPadding(0, 24, 0, 24);
        root.addView(count, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        pager.setCurrentItem(position, false);
        showCount(pager.getCurrentItem());
    }

    /** Shows the images from position; the stand-in ignores canDelete (it has no delete action). */
    public void show(int position, boolean canDelete) {
        pager.setCurrentItem(position, false);
        showCount(pager.getCurrentItem());
        show();
    }

    private void showCount(int position) {
        count.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(container.getContext().getApplicationContext()).load(urls.get(position)).into(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
