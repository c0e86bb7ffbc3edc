/*
 * Bottom sheet of share buttons. Each platform tap asks the provider for that platform's
 * parameters, hands them to ShareSDK under a fixed platform name, and then closes the dialog. The
 * "more" button instead sends the provider's plain text through the system share chooser. The
 * provider is queried when the dialog is shown and again on every click, so its answers may change
 * between openings.
 */
package com.dradarel.expertclient.uis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dradarel.expertclient.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享弹窗：微信、朋友圈、QQ、QQ空间、新浪微博、更多
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Supplies the per-platform content; it is queried each time rather than cached.
     */
    ShareParamsProvider provider;

    /**
     * Kept so show() can hide or reveal it every time the dialog opens.
     */
    View more;

    /**
     * Full-width window at the bottom, like the rating dialog.
     */
    public ShareDialog(Context context, ShareParamsProvider provider) {
        super(context, R.style.CustomDialog);
        this.provider = provider;
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_wechat_moments).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_qzone).setOnClickListener(this);
        findViewById(R.id.share_sina).setOnClickListener(this);
        more = findViewById(R.id.share_more);
        more.setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_show_anim);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * "更多" is shown only when the provider has a text for it.
     */
    @Override
    public void show() {
        more.setVisibility(provider.getParamsMore() == null ? View.GONE : View.VISIBLE);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Each string passed here is the ShareDialog's name for a ShareSDK platform, looked up in
        // share().
        switch (v.getId()) {
            case R.id.share_wechat:
                share("Wechat", provider.getParamsWeChat());
                break;
            case R.id.share_wechat_moments:
                share("WechatMoments", provider.getParamsWeChatMoments());
                break;
            case R.id.share_qq:
                share("QQ", provider.getParamsQQ());
                break;
            case R.id.share_qzone:
                share("QZone", provider.getParamsQQZone());
                break;
            case R.id.share_sina:
                share("SinaWeibo", provider.getParamsSina());
                break;
            case R.id.share_more:
                // The text is fetched again on click; if it has become null, the tap only closes
                // the dialog.
                String text = provider.getParamsMore();
                if (text != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    Intent chooser = Intent.createChooser(intent, "分享到");
                    // NEW_TASK lets the chooser start even when the dialog's context is not an
                    // Activity.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(chooser);
                }
                break;
        }
        // Runs after every branch, so any tap closes the dialog, including a "more" tap with no
        // text.
        dismiss();
    }

    /**
     * Looks up the platform by name and shares the given parameters through it; no result comes
     * back to the dialog.
     */
    private void share(String platformName, Platform.ShareParams params) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.share(params);
    }

    /**
     * 各分享平台的参数
     */
    public interface ShareParamsProvider {
        Platform.ShareParams getParamsWeChat();

        Platform.ShareParams getParamsWeChatMoments();

        Platform.ShareParams getParamsQQ();

        Platform.ShareParams getParamsQQZone();

        Platform.ShareParams getParamsSina();

        /**
         * Plain text for the system chooser. Null hides the "more" button, and a tap on it then
         * does nothing but close the dialog.
         */
        String getParamsMore();
    }
}
