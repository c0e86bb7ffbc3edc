/*
 * Stand-in for net.arvin.pictureselector.utils.PSTakePhotoUtil (PictureSelector), written from the
 * app's callers: saves a photo the camera returned, and clears those photos.
 */
package net.arvin.pictureselector.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PSTakePhotoUtil {

    public static File save(Bitmap photo) throws IOException {
        File out = new File(PSConfigUtil.makeCacheDir("ps_photo"), "photo_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream os = new FileOutputStream(out);
        try {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } finally {
            os.close();
        }
        return out;
    }

    public static void clear() {
        PSConfigUtil.deleteDir(PSConfigUtil.cacheDir("ps_photo"));
    }
}
