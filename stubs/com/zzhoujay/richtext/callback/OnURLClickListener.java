/*
 * Stand-in for com.zzhoujay.richtext (RichText), written from the app's callers: told of a tap on
 * a link; returning true means it is handled, false lets the link open as usual.
 */
package com.zzhoujay.richtext.callback;

public interface OnURLClickListener {
    boolean urlClicked(String url);
}
