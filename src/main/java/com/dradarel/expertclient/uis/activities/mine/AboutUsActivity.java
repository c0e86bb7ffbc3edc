/*
 * Shows the installed app version and a phone number, and lets the user check for an update or
 * dial that number. initViews writes the version into tvVersion. The update button asks ZZService
 * for the latest version info and passes any non-null result to a DownloadApkUtil, which decides
 * whether to download. That helper is kept in a field so onDestroy can release it.
 */
package com.dradarel.expertclient.uis.activities.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.VersionInfoEntity;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.utils.CommonUtil;

public class AboutUsActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Stays null until an update check returns a non-null body, so onDestroy has to test it before
     * use.
     */
    private DownloadApkUtil downloadApkUtil;
    @Override
    public int getContentViewId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected String getTitleText() {
        return "关于我们";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The version gets a "V" prefix: if getVersion returns 1.2.0, the label ends in "V1.2.0".
        tvVersion.setText("版本号：V" + AFUtil.getVersion(AboutUsActivity.this));
    }

    @OnClick(R.id.btn_update)
    public void onUpdateClick() {
        ZZService.getInstance()
                .getUpdateVersion()
                .subscribe(new AbsAPICallback<VersionInfoEntity>() {
                    @Override
                    public void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(VersionInfoEntity versionInfoEntity) {
                        // A null body leaves the screen as it is, with no toast.
                        if (versionInfoEntity != null){
                            downloadApkUtil = new DownloadApkUtil(AboutUsActivity.this);
                            // DownloadApkUtil decides whether the returned version calls for a
                            // download.
                            downloadApkUtil.isDownloadNewVersion(versionInfoEntity);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_call)
    public void onCallClick() {
        // Dials whatever text tv_call currently shows, so the number comes from the layout, not
        // from this code.
        AFUtil.toCall(this, CommonUtil.getEditText(tvCall));
    }

    @Override
    protected void onDestroy() {
        // Releases the helper before super.onDestroy tears the activity down.
        if(downloadApkUtil!=null){
            downloadApkUtil.onDestroy();
        }
        super.onDestroy();

    }
}
