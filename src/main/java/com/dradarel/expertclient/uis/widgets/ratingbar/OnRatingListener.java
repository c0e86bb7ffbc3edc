/*
 * Receives the new rating after a user taps a star in RatingBarView.
 */
package com.dradarel.expertclient.uis.widgets.ratingbar;

public interface OnRatingListener {
    void onRating(int ratingCount);
}
