/*
 * Shows a horizontal row of star ImageViews, built once in the constructor from styled attributes,
 * and tracks how many are filled. Tapping a star sets the rating to its 1-based position, repaints
 * the row through setStar, and notifies the OnRatingListener if one is set; setRating repaints
 * without notifying. Star count, size and divider are read only at construction, so
 * setStarImageSize just stores a value, while the drawable setters take effect at the next
 * repaint.
 */
package com.dradarel.expertclient.uis.widgets.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradarel.expertclient.R;

/**
 * 评论RatingBar
 */

public class RatingBarView extends LinearLayout {


    /**
     * Width and height of each star in pixels, rounded when the layout params are built.
     */
    private float starImageSize;                // star image size
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    /**
     * Right margin after each star, truncated to whole pixels.
     */
    private float mStarDivider;
    /**
     * When false, taps on stars are ignored; set by the starClickable attribute or setClickable.
     */
    private boolean mClickable = true;
    /**
     * Rating as last stored; it is not clamped here, only the drawing in setStar is.
     */
    private int mRatingCount;
    private OnRatingListener onRatingListener;
    /**
     * Number of star children; setStar relies on children 0 to starCount-1 all being these
     * ImageViews.
     */
    private int starCount;
    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);

        // Defaults are 20 px size, 5 stars, 40 px divider, clickable, and rating 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        starImageSize = ta.getDimension(R.styleable.RatingBarView_starImageSize, 20);
        starCount = ta.getInteger(R.styleable.RatingBarView_starCount, 5);

        starEmptyDrawable = ta.getDrawable(R.styleable.RatingBarView_starEmpty);
        starFillDrawable = ta.getDrawable(R.styleable.RatingBarView_starFill);
        mStarDivider = ta.getDimension(R.styleable.RatingBarView_starDivider, 40);
        mClickable = ta.getBoolean(R.styleable.RatingBarView_starClickable, true);
        mRatingCount = ta.getInteger(R.styleable.RatingBarView_starRatingCount, 0);
        // Falls back to the bundled mipmap stars when the layout gives no drawable.
        if (starEmptyDrawable == null) {
            starEmptyDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.star_empty);
        }
        if (starFillDrawable == null) {
            starFillDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.star_full);
        }
        // Called after every attribute has been read; the TypedArray must not be used after this.
        ta.recycle();
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = getStarImageView(context, attrs);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickable) {
                        // indexOfChild is 0-based, so tapping the third star gives rating 3; this
                        // holds because the stars are the only children, added in order.
                        mRatingCount = indexOfChild(view) + 1;
                        setStar(mRatingCount);
                        if (onRatingListener != null){
                            onRatingListener.onRating(mRatingCount);
                        }
                    }
                }
            });
            addView(imageView);
        }
        // Paints the rating from the attributes; every star starts empty in getStarImageView.
        setStar(mRatingCount);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Does not call super, so only star tapping is toggled and the view's own clickable state
        // is left unchanged.
        mClickable = clickable;
    }

    /**
     * get star ImageView
     *
     * @param context context object
     * @param attrs   defined attributes
     * @return ImageView
     */
    private ImageView getStarImageView(Context context, AttributeSet attrs) {
        ImageView imageView = new ImageView(context);
        LayoutParams lp = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        lp.setMargins(0, 0, (int) mStarDivider, 0);
        imageView.setLayoutParams(lp);
        imageView.setImageDrawable(starEmptyDrawable);
        return imageView;
    }

    /**
     * set star view
     *
     * @param rating number of filled stars
     */
    private void setStar(int rating) {
        // Clamps to 0..starCount, so setRating(7) with five stars fills all five and setRating(-1)
        // fills none.
        if (rating > starCount)
            rating = starCount;
        if (rating < 0)
            rating = 0;

        for (int i = 0; i < rating; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
        }

        // Empties from the last star down to the first unfilled one; for rating 2 of 5 the first
        // loop fills 0 and 1, and this one empties 4, 3 and 2.
        for (int i = starCount - 1; i >= rating; i--) {
            ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
        }
    }

    /**
     * Returns the current rating.
     */
    public int getRating() {
        return mRatingCount;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setRating(int mRatingCount) {
        // Stored as given, so getRating can return a value outside 0..starCount while the drawing
        // is clamped; the listener is not called.
        this.mRatingCount = mRatingCount;
        setStar(mRatingCount);
    }

    public void setStarImageSize(float starImageSize) {
        // Stars already created keep their layout params.
        this.starImageSize = starImageSize;
    }

    public void setOnRatingListener( OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }


}
