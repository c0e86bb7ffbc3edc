/*
 * Runs the in-app update flow for one Activity. isDownloadNewVersion compares the published
 * version with the installed one through isNewer and asks in a dialog. Confirming calls download,
 * which writes the package into a cache subfolder through FileDownloader while a progress dialog
 * tracks it. On completion, install hands the file to the system installer. onDestroy closes both
 * dialogs, and the static clear removes downloaded packages.
 */
package com.leo.afbaselibrary.utils.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.leo.afbaselibrary.utils.AFUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 检查新版本：比较发布的版本号和本应用的版本号，询问后下载安装包并交给系统安装
 */
public class DownloadApkUtil {
    /**
     * Name of the subfolder under the cache directory, used by both download and clear.
     */
    private static final String APK_DIR = "apk";

    private final Activity activity;
    private AlertDialog confirmDialog;
    private DownloadProgressDialog progressDialog;

    public DownloadApkUtil(Activity activity) {
        this.activity = activity;
    }

    public void isDownloadNewVersion(final VersionInfo info) {
        // A null info and a version that is not newer both produce the up-to-date toast.
        if (info == null || !isNewer(info.getVersionNumber(), AFUtil.getVersion(activity))) {
            showToast("已是最新版本");
            return;
        }
        // No dialog is shown once the Activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        confirmDialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 V" + info.getVersionNumber())
                .setMessage(info.getContent())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info);
                    }
                })
                .create();
        confirmDialog.show();
    }

    private void download(VersionInfo info) {
        if (TextUtils.isEmpty(info.getUrl())) {
            showToast("下载地址无效");
            return;
        }
        // For example, version 2.1.0 is saved as update_2.1.0.apk; clear matches this exact name.
        final File apk = new File(getApkDir(activity), "update_" + info.getVersionNumber() + ".apk");
        // One progress dialog is reused across repeated downloads.
        if (progressDialog == null) {
            progressDialog = new DownloadProgressDialog(activity);
        }
        BaseDownloadTask task = FileDownloader.getImpl().create(info.getUrl())
                .setPath(apk.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (totalBytes > 0 && progressDialog != null) {
                            // 100L forces long arithmetic, since 30,000,000 bytes times 100
                            // overflows int. For example, 5 MB of 20 MB gives 25. An unknown total
                            // (0 or less) leaves the bar as it is.
                            progressDialog.setProgress((int) (100L * soFarBytes / totalBytes));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (progressDialog != null) {
                            progressDialog.setProgress(100);
                            progressDialog.setDownloadTask(null);
                            progressDialog.dismiss();
                        }
                        install(apk);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (progressDialog != null) {
                            // The dialog stays open and shows the failure text.
                            progressDialog.setTip("下载失败，请稍后重试");
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                });
        // The task is attached to the dialog before it is shown, so closing the dialog can act on
        // this download.
        progressDialog.setDownloadTask(task);
        progressDialog.setProgress(0);
        progressDialog.setTip("正在下载…");
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        // Started last, so the progress callbacks find the dialog already set up.
        task.start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".afbase.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("无法安装新版本");
        }
    }

    public void onDestroy() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // 关闭进度框时会暂停下载
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 删除下载的安装包；apkName 为 null 时全部删除。可在子线程调用
     */
    public static void clear(Context context, String apkName) {
        // listFiles returns null when the folder does not exist (nothing was ever downloaded) or
        // cannot be read.
        File[] files = getApkDir(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Compared against the whole file name, for example update_2.1.0.apk.
            if (apkName == null || file.getName().equals(apkName)) {
                file.delete();
            }
        }
    }

    private static File getApkDir(Context context) {
        // The external cache is null when shared storage is unavailable, so the internal cache is
        // used instead.
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        return new File(cache, APK_DIR);
    }

    /**
     * 按点分的数字逐段比较，如 2.0.10 比 2.0.3 新
     */
    private static boolean isNewer(String published, String installed) {
        if (TextUtils.isEmpty(published)) {
            return false;
        }
        String[] a = published.trim().replaceFirst("^[vV]", "").split("\\.");
        String[] b = installed == null ? new String[0] : installed.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                // The first segment that differs decides: for 2.0.10 against 2.0.3, 10 beats 3.
                return x > y;
            }
        }
        return false;
    }

    private static int toInt(String s) {
        // Non-digits are dropped, so "3-beta" gives 3 and "rc" gives 0. A number too large for int
        // throws NumberFormatException and also gives 0.
        String digits = s.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showToast(String msg) {
        // Uses the application context so the toast does not hold on to the Activity.
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
