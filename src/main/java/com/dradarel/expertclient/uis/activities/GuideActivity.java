/*
 * Shows an onboarding pager of three full-screen images. The page listener shows the continue
 * button only on the last page. Pressing the button opens LoginActivity and closes the guide.
 */
package com.dradarel.expertclient.uis.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.dradarel.expertclient.uis.adapters.GidePictureAdapter;

import java.util.ArrayList;

public class GuideActivity extends BaseSwipeBackActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.guide_viewpager)
    ViewPager viewPager;

    @BindView(R.id.guide_button)
    TextView button;

    /**
     * Holds the pages in display order. Its size decides which position counts as the last page.
     */
    private ArrayList<ImageView> imageViews;

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    public String getPageName() {
        return "引导页面";
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        imageViews = new ArrayList<>();
        ImageView imageView1 = new ImageView(this);
        imageView1.setImageResource(R.mipmap.guide_1);
        // FIT_XY stretches each image to fill the page without keeping its aspect ratio.
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViews.add(imageView1);

        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(R.mipmap.guide_2);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViews.add(imageView2);

        ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(R.mipmap.guide_3);
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViews.add(imageView3);

        viewPager.setAdapter(new GidePictureAdapter(imageViews));
        viewPager.addOnPageChangeListener(this);
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three images, the button is visible only at position 2, and swiping back hides it
        // again. onPageSelected is not called for the first page shown, so the button starts with
        // the visibility set in the layout.
        button.setVisibility(position==imageViews.size()-1 ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.guide_button})
    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the guide button is matched by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.guide_button:
                startActivity(LoginActivity.class);
                // Finishing the guide keeps it off the back stack, so Back from the login screen
                // does not return here.
                finish();
                break;
        }
    }
}
