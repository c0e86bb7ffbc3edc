/*
 * Opens the picture selector once the activity has obtained storage and camera permission. Each
 * entry point sets crop, camera and max count on the shared PSConfigUtil instance right before
 * showing it, so those three settings from an earlier call don't carry over. clear releases the
 * crop, camera and config caches.
 */
package com.dradarel.expertclient.utils;

import android.Manifest;

import com.leo.afbaselibrary.uis.activities.BaseActivity;

import net.arvin.pictureselector.utils.PSConfigUtil;
import net.arvin.pictureselector.utils.PSCropUtil;
import net.arvin.pictureselector.utils.PSTakePhotoUtil;

public class PictureSelectorUtil {

    /**
     * Defaults to a single picture with cropping.
     */
    public static void showPictureSelector(final BaseActivity activity, final int requestCode) {
        showPictureSelector(activity, requestCode, 1);
    }

    public static void showPictureSelector(final BaseActivity activity, final int requestCode, final int maxCount) {

        final String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        activity.checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                // Runs only after every listed permission is granted, and passes requestCode on to
                // showSelector.
                PSConfigUtil.getInstance().setCanCrop(true).setCanTakePhoto(true).setMaxCount(maxCount);
                PSConfigUtil.getInstance().showSelector(activity, requestCode);
            }
        }, "读取系统相册需要以下权限", perms);
    }


    /**
     * Same flow with cropping turned off, defaulting to one picture.
     */
    public static void showPictureSelectorNoCrop(final BaseActivity activity, final int requestCode) {
        showPictureSelectorNoCrop(activity, requestCode, 1);
    }

    public static void showPictureSelectorNoCrop(final BaseActivity activity, final int requestCode, final int maxCount) {
        final String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        activity.checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void agreeAllPermission() {
                PSConfigUtil.getInstance().setCanCrop(false).setCanTakePhoto(true).setMaxCount(maxCount);
                PSConfigUtil.getInstance().showSelector(activity, requestCode);
            }
        }, "读取系统相册需要以下权限", perms);
    }

    public static void clear() {
        PSCropUtil.clear();
        PSTakePhotoUtil.clear();
        PSConfigUtil.clearCache();
    }


}
