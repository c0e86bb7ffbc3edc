/*
 * Loads images into ImageViews through Glide, either plain or cropped to a circle. Both public
 * methods go through load. load first drops the request if the Activity is finishing or destroyed,
 * shows a placeholder color when the address is empty, and otherwise builds one Glide request with
 * a placeholder, an error color and full disk caching. The circle variant adds CircleTransform,
 * which center-crops the decoded bitmap to a square and paints it as a disc.
 */
package com.leo.afbaselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.leo.afbaselibrary.R;

/**
 * Glide 加载图片；地址可以是网络地址或本地文件路径，为空时显示占位图
 */
public final class GlideUtils {

    /**
     * Static helpers only; no instances.
     */
    private GlideUtils() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, false);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, true);
    }

    private static void load(Context context, String url, ImageView imageView, boolean circle) {
        if (!canLoad(context, imageView)) {
            return;
        }
        // The same color drawable serves as the image for an empty address and as the placeholder
        // while loading.
        Drawable placeholder = new ColorDrawable(ContextCompat.getColor(context, R.color.afbase_image_placeholder));
        if (TextUtils.isEmpty(url)) {
            // Cancels any earlier request on this view, so a late result cannot replace the
            // placeholder, for example in a reused list item.
            Glide.clear(imageView);
            imageView.setImageDrawable(placeholder);
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .error(new ColorDrawable(ContextCompat.getColor(context, R.color.afbase_image_error)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (circle) {
            request = request.bitmapTransform(new CircleTransform(context));
        }
        request.into(imageView);
    }

    /**
     * Glide 3 refuses to start a load for a destroyed Activity, so such calls are dropped here.
     * Contexts that are not Activities always pass.
     */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 居中裁剪成圆形
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // Reuses a pooled bitmap when one is available; the pool returns null otherwise, so a
            // new one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP maps the square 1:1 onto the canvas, and the circle of radius size/2 at the
            // center paints only the disc.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide 3 uses this id as part of the cache key for transformed images, so it must
            // differ from other transforms and stay stable.
            return "com.leo.afbaselibrary.utils.GlideUtils.CircleTransform";
        }
    }
}
