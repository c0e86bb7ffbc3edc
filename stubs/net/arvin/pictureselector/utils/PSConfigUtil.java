/*
 * Stand-in for net.arvin.pictureselector.utils.PSConfigUtil (PictureSelector), written from the
 * app's callers: keeps the selector's settings and starts the selector (PictureSelectorActivity,
 * which goes through the system picker). The chosen images come back to the caller's
 * onActivityResult as an ArrayList<ImageEntity> under the extra "key2". Its files (the copies, crops
 * and photos) are kept in PictureSelector/ on the external storage, so the static clear calls find
 * them in a new start too.
 */
package net.arvin.pictureselector.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import net.arvin.pictureselector.uis.PictureSelectorActivity;

import java.io.File;

public class PSConfigUtil {

    private static final PSConfigUtil INSTANCE = new PSConfigUtil();

    private boolean canCrop;
    private boolean canTakePhoto;
    private int maxCount = 1;

    public static PSConfigUtil getInstance() {
        return INSTANCE;
    }

    public PSConfigUtil setCanCrop(boolean canCrop) {
        this.canCrop = canCrop;
        return this;
    }

    public PSConfigUtil setCanTakePhoto(boolean canTakePhoto) {
        this.canTakePhoto = canTakePhoto;
        return this;
    }

    public PSConfigUtil setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    public boolean isCanCrop() {
        return canCrop;
    }

    public boolean isCanTakePhoto() {
        return canTakePhoto;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void showSelector(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), requestCode);
    }

    /** Deletes the copies of the chosen images. */
    public static void clearCache() {
        deleteDir(cacheDir("ps_selected"));
    }

    /** A dir of the selector in PictureSelector/ on the external storage. */
    static File cacheDir(String name) {
        return new File(Environment.getExternalStorageDirectory(), "PictureSelector/" + name);
    }

    public static File makeCacheDir(String name) {
        File dir = cacheDir(name);
        dir.mkdirs();
        return dir;
    }

    static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
