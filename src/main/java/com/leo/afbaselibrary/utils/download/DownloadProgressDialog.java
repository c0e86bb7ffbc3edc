/*
 * Shows download progress in a dialog and ties the dialog's lifetime to a FileDownloader task. A
 * tip text can be shown with setTip, and the next setProgress call hides it again. Closing the
 * dialog by any route pauses the attached task instead of leaving it running.
 */
package com.leo.afbaselibrary.utils.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.leo.afbaselibrary.R;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadProgressDialog extends Dialog implements DialogInterface.OnDismissListener {
    private RoundProgressBar progressBar;
    private TextView tvTips;
    private BaseDownloadTask downloadTask;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.normal_dialog_corner);
        setContentView(R.layout.download_dialog_progress);
        ButterKnife.bind(this);
        tvTips = findViewById(R.id.tv_tips);
        progressBar = findViewById(R.id.progress_bar);
        // Progress uses a 0 to 100 scale, so callers pass a percentage.
        progressBar.setMax(100);
        setCancelable(true);
        // The back key can close the dialog but a tap outside cannot; either way onDismiss pauses
        // the download.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    public void setProgress(int progress) {
        if (tvTips.getVisibility() == View.VISIBLE) {
            tvTips.setVisibility(View.GONE);
        }
        progressBar.setProgress(progress);
    }

    public void setTip(String tip) {
        // Null or empty tips are ignored and leave the current tip as it is.
        if (!TextUtils.isEmpty(tip)) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tip);
        }
    }

    public BaseDownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(BaseDownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Pauses rather than cancels: a task given to setDownloadTask is paused on every
        // dismissal, including a call to dismiss() from code; with no task set, nothing happens.
        if (downloadTask != null) {
            downloadTask.pause();
        }
    }
}
