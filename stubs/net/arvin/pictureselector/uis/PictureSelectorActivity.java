/*
 * Stand-in for the picking screen of PictureSelector (net.arvin.pictureselector), written from the
 * app's callers: a screen without a view that opens the system picker (and the camera, when
 * PSConfigUtil allows photos), copies up to getMaxCount() chosen images to local files, crops them
 * when allowed, and returns them as an ArrayList<ImageEntity> under the extra "key2".
 */
package net.arvin.pictureselector.uis;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import net.arvin.pictureselector.entities.ImageEntity;
import net.arvin.pictureselector.utils.PSConfigUtil;
import net.arvin.pictureselector.utils.PSCropUtil;
import net.arvin.pictureselector.utils.PSTakePhotoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    public static final String KEY_IMAGES = "key2";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PSConfigUtil config = PSConfigUtil.getInstance();
        // This stub hands the choice to the system picker and the camera. PictureSelector itself
        // shows its own in-app grid of the device's images to pick from.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (config.getMaxCount() > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pick, "选择图片");
        if (config.isCanTakePhoto()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<ImageEntity> images = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                images = collect(data);
            } catch (IOException e) {
                Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGES, images));
        }
        finish();
    }

    private ArrayList<ImageEntity> collect(Intent data) throws IOException {
        PSConfigUtil config = PSConfigUtil.getInstance();
        List<File> files = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && files.size() < config.getMaxCount(); i++) {
                files.add(copy(clip.getItemAt(i).getUri(), i));
            }
        } else if (data.getData() != null) {
            files.add(copy(data.getData(), 0));
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // The camera without an output file hands back its picture in "data".
            files.add(PSTakePhotoUtil.save((Bitmap) data.getExtras().get("data")));
        }
        ArrayList<ImageEntity> images = new ArrayList<>();
        for (File file : files) {
            images.add(new ImageEntity((config.isCanCrop() ? PSCropUtil.crop(file) : file).getAbsolutePath()));
        }
        return images;
    }

    private File copy(Uri uri, int index) throws IOException {
        File out = new File(PSConfigUtil.makeCacheDir("ps_selected"),
                "img_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
        return out;
    }
}
