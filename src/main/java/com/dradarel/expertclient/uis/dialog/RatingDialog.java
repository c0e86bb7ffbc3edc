/*
 * Shows a bottom-anchored rating dialog with a star bar and passes the chosen rating to a listener
 * on confirm. Confirm does not close the dialog, so the listener or caller must dismiss it; cancel
 * closes it.
 */
package com.dradarel.expertclient.uis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.widgets.ratingbar.RatingBarView;

/**
 * 评分弹窗
 */

public class RatingDialog extends Dialog implements View.OnClickListener {
    private RatingBarView ratingBarView;
    private RatingConfirmListener ratingConfirmListener;

    public void setRatingConfirmListener(RatingConfirmListener ratingConfirmListener) {
        this.ratingConfirmListener = ratingConfirmListener;
    }

    public RatingDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_rating);
        TextView cancle = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
        ratingBarView = findViewById(R.id.rating_bar);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_show_anim);
        // Bottom gravity with the show animation makes the dialog slide in at the bottom edge at
        // full width.
        getWindow().setGravity(Gravity.BOTTOM);
    }


    @Override
    public void show() {
        super.show();
        // Runs after super.show, so every plain show starts from a rating of zero.
        ratingBarView.setRating(0);
    }

    /**
     * Opens with count stars preset instead of zero.
     */
    public void show(int count){
        super.show();
        ratingBarView.setRating(count);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                if (ratingConfirmListener != null) {
                    // Sends the current rating but leaves the dialog open.
                    ratingConfirmListener.ratingConfirm(ratingBarView.getRating());
                }
                break;
        }
    }

    public interface RatingConfirmListener {
        void ratingConfirm(int startCount);
    }
}
