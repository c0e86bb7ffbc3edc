/*
 * Stand-in for com.zzhoujay.richtext (RichText), written from the app's callers: the steps of an
 * image's loading, for a caller that wants to adjust it.
 */
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

public interface ImageFixCallback {
    void onInit(ImageHolder holder);

    void onLoading(ImageHolder holder);

    void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight);

    void onImageReady(ImageHolder holder, int imageWidth, int imageHeight);

    void onFailure(ImageHolder holder, Exception e);
}
