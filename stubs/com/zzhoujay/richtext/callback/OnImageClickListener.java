/*
 * Stand-in for com.zzhoujay.richtext (RichText), written from the app's callers: told of a tap on
 * an image, with every image source of the text in order and the tapped one's position.
 */
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
