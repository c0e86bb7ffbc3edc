/*
 * Stand-in for com.zzhoujay.richtext.RichText, written from the app's callers: renders HTML into a
 * TextView through android.text.Html; images load through the GlideImageGetter, and taps on
 * images and links reach the OnImageClickListener and OnURLClickListener.
 */
package com.zzhoujay.richtext;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.glideimagegetter.GlideImageGetter;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnURLClickListener;

import java.util.ArrayList;
import java.util.List;

public class RichText {

    private final String source;
    private GlideImageGetter imageGetter;
    private boolean autoFix;
    private OnImageClickListener imageClick;
    private OnURLClickListener urlClick;
    private Drawable placeHolder;
    private Drawable errorImage;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public RichText imageGetter(GlideImageGetter imageGetter) {
        this.imageGetter = imageGetter;
        return this;
    }

    /** Images are scaled to the TextView's width. */
    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichText imageClick(OnImageClickListener imageClick) {
        this.imageClick = imageClick;
        return this;
    }

    public RichText urlClick(OnURLClickListener urlClick) {
        this.urlClick = urlClick;
        return this;
    }

    public RichText placeHolder(Drawable placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public RichText error(Drawable errorImage) {
        this.errorImage = errorImage;
        return this;
    }

    public boolean isAutoFix() {
        return autoFix;
    }

    public Drawable getPlaceHolder() {
        return placeHolder;
    }

    public Drawable getErrorImage() {
        return errorImage;
    }

    public void into(final TextView textView) {
        final List<String> imageUrls = new ArrayList<>();
        Spanned spanned = Html.fromHtml(source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                // Html asks in document order, so the list order is the images' order.
                imageUrls.add(src);
                if (imageGetter == null) {
                    return null;
                }
                return imageGetter.getDrawable(new ImageHolder(src), RichText.this, textView);
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);

        if (imageClick != null) {
            for (ImageSpan image : text.getSpans(0, text.length(), ImageSpan.class)) {
                final int position = imageUrls.indexOf(image.getSource());
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        imageClick.imageClicked(imageUrls, position);
                    }
                }, text.getSpanStart(image), text.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (urlClick == null || !urlClick.urlClicked(link.getURL())) {
                        link.onClick(widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
