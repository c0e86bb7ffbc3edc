/*
 * Stand-in for com.zzhoujay.glideimagegetter.GlideImageGetter (RichText's Glide image loader),
 * written from the app's callers: gives Html a drawable that shows the place holder, then the image
 * Glide loads (or the error image), and lays the TextView out again when it changes.
 */
package com.zzhoujay.glideimagegetter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

public class GlideImageGetter {

    private static final int DEFAULT_SIZE = 100;

    public Drawable getDrawable(ImageHolder holder, final RichText config, final TextView textView) {
        final UrlDrawable drawable = new UrlDrawable();
        drawable.show(config.getPlaceHolder(), -1, -1, false, textView);
        Glide.with(textView.getContext().getApplicationContext())
                .load(holder.getSource())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        drawable.show(new BitmapDrawable(textView.getResources(), bitmap),
                                bitmap.getWidth(), bitmap.getHeight(), config.isAutoFix(), textView);
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        drawable.show(config.getErrorImage(), -1, -1, false, textView);
                        textView.setText(textView.getText());
                    }
                });
        return drawable;
    }

    /** Draws whatever drawable it currently holds. */
    private static class UrlDrawable extends Drawable {
        private Drawable inner;

        void show(Drawable d, int width, int height, boolean fitWidth, TextView textView) {
            inner = d;
            if (width <= 0 || height <= 0) {
                width = d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : DEFAULT_SIZE;
                height = d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : DEFAULT_SIZE;
            }
            int room = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (room > 0 && (fitWidth || width > room)) {
                height = height * room / width;
                width = room;
            }
            setBounds(0, 0, width, height);
            if (inner != null) {
                inner.setBounds(0, 0, width, height);
            }
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
