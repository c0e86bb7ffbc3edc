/*
 * Stand-in for net.arvin.pictureselector.utils.PSCropUtil (PictureSelector), written from the
 * app's callers: crops a chosen image to its centre square, and clears those crops.
 */
package net.arvin.pictureselector.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PSCropUtil {

    private static final int MAX_SIDE = 2048;

    /** Returns the square crop as a JPEG, or the file itself when it cannot be decoded. */
    public static File crop(File file) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap src = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (src == null) {
            return file;
        }
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        File out = new File(PSConfigUtil.makeCacheDir("ps_crop"), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream os = new FileOutputStream(out);
        try {
            square.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } finally {
            os.close();
        }
        return out;
    }

    public static void clear() {
        PSConfigUtil.deleteDir(PSConfigUtil.cacheDir("ps_crop"));
    }
}
