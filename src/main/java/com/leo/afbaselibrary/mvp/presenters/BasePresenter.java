/*
 * Presenter base that reaches its activity only through a weak reference and uses it for short
 * toasts and one reused progress dialog. onDestroy() hides the dialog and drops the references,
 * after which both show methods do nothing.
 */
package com.leo.afbaselibrary.mvp.presenters;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类，弱引用持有页面，提供提示和进度框
 */
public class BasePresenter {
    protected WeakReference<FragmentActivity> mActivity;
    protected View mRootView;
    private ProgressDialog mProgressDialog;

    public BasePresenter(FragmentActivity activity) {
        this(activity, null);
    }

    public BasePresenter(FragmentActivity activity, View root) {
        mActivity = new WeakReference<>(activity);
        mRootView = root;
    }

    public void showToast(String msg) {
        FragmentActivity activity = mActivity.get();
        if (activity != null && !TextUtils.isEmpty(msg)) {
            // Uses the application context, so the toast does not depend on the activity's window.
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog(String msg) {
        FragmentActivity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Created once and reused; later calls only update the message and show the dialog if it
        // is hidden.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void onDestroy() {
        // Hidden before the reference is dropped, so no dialog stays on screen without an owner.
        hideProgress();
        mProgressDialog = null;
        mActivity.clear();
        mRootView = null;
    }
}
