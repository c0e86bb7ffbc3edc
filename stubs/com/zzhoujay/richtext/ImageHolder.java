/*
 * Stand-in for com.zzhoujay.richtext.ImageHolder (RichText), written from the app's callers: one
 * image of the rendered text, by its source.
 */
package com.zzhoujay.richtext;

public class ImageHolder {

    private final String source;

    public ImageHolder(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
