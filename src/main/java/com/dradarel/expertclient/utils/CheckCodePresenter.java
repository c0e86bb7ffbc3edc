/*
 * Drives a "get verification code" button: getCode checks the phone number, disables the button
 * and asks ZZService for a code, and the reply either starts a countdown run by handleMessage
 * through the weak handler or ends it at once. The countdown state lives in maxCount, which the
 * network callback and the handler both change, and onDestroy drops any pending ticks.
 */
package com.dradarel.expertclient.utils;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.leo.afbaselibrary.listeners.IWeakHandler;
import com.leo.afbaselibrary.mvp.presenters.BasePresenter;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.utils.WeakHandler;
import com.dradarel.expertclient.nets.ZZService;

public class CheckCodePresenter extends BasePresenter implements IWeakHandler {
    private TextView tvGetCode;
    private String verifyCode;
    private int maxCount = 60;
    private WeakHandler mHandler;

    public CheckCodePresenter(FragmentActivity mActivity, TextView tvGetCode) {
        super(mActivity);
        this.tvGetCode = tvGetCode;
        mHandler = new WeakHandler(this);
    }

    public void getCode(String phoneNumber, VerifyCodeType verifyCodeType) {
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请先输入手机号");
        } else if (phoneNumber.length() < 11) {
            showToast("手机号格式不正确");
        } else {
            tvGetCode.setHint("获取验证码中...");
            // The text is cleared so the button shows its hint, which later carries the countdown.
            tvGetCode.setText("");
            tvGetCode.setEnabled(false);
            //调用发送验证码接口
            ZZService.getInstance().sendVerifyCode(phoneNumber, verifyCodeType)
                    .subscribe(new AbsAPICallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            // Zeroing the counter makes the next handleMessage re-enable the
                            // button at once instead of counting down.
                            maxCount = 0;
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onNext(String s) {
                            showToast("验证码发送成功");
                            mHandler.sendEmptyMessage(0);
                        }
                    });
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (maxCount == 0) {
            tvGetCode.setText("获取验证码");
            tvGetCode.setEnabled(true);
            maxCount = 60;
        } else {
            // Shows the current value and then decrements it. Starting from 60, the hints read 60
            // down to 1, one second apart, and the tick after 1 restores the button and resets the
            // counter to 60.
            tvGetCode.setHint((maxCount--) + "秒后重新获取");
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }


    @Override
    public void onDestroy() {
        // Removes queued ticks so the countdown stops touching the TextView once the presenter is
        // destroyed.
        mHandler.removeMessages(0);
        super.onDestroy();
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * Each constant's value is the same text as its name.
     */
    public enum VerifyCodeType {
        REGISTER("REGISTER"),
        RESET_PASSWORD("RESET_PASSWORD"),
        MODIFY_PASSWORD("MODIFY_PASSWORD"),
        WITHDRAW("WITHDRAW"),
        MODIEFYSECOND("MODIEFYSECOND");

        private final String value;

        VerifyCodeType(String type) {
            this.value = type;
        }

        public String getValue() {
            return this.value;
        }

    }
}
