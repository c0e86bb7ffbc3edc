/*
 * Static helpers that read trimmed text from a view, toggle the soft keyboard, and manage one
 * app-wide progress dialog held in a static field.
 */
package com.dradarel.expertclient.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 常用工具：取输入框文字、切换软键盘、全局进度框。
 */
public class CommonUtil {

    private static ProgressDialog progressDialog;

    private CommonUtil() {
    }

    /**
     * 获取控件的文字（去掉首尾空格），不会返回 null
     */
    public static String getEditText(TextView view) {
        // A null view and null text both give "", so callers can test isEmpty() without a null
        // check.
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    /**
     * 切换软键盘：显示时隐藏，隐藏时显示
     */
    public static void hideAndShowInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With show flags 0 and HIDE_NOT_ALWAYS, a keyboard opened with SHOW_FORCED is not
            // hidden by this toggle.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示进度框，同一时间只有一个
     */
    public static void showProgressDialog(String msg, Context context) {
        // The previous dialog is dismissed first, so even a null context still clears the old one.
        hideProgress();
        if (context == null) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        // Not cancelable, so the back key cannot close it; only hideProgress() or another show
        // call removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null) {
            // Dismiss failures are printed and ignored, and the reference is still dropped so the
            // next show starts fresh.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }
}
