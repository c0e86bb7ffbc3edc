package com.dradarel.expertclient.mine;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.uis.activities.mine.AboutUsActivity;
import com.dradarel.expertclient.entity.VersionInfoEntity;
import com.google.gson.Gson;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.leo.afbaselibrary.utils.download.DownloadProgressDialog;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import static com.dradarel.expertclient.TestSupport.open;
import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends Mine {

    private static final byte[] APK = "PK\u0003\u0004 the new expert client".getBytes(StandardCharsets.ISO_8859_1);

    @After
    public void publishedVersionBack() {
        TestSupport.backend().publishVersion("2.0.3", APK);
    }

    /** FileDownloader's download service, run in this process as the host would start it. */
    private static void hostDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
    }

    @Test
    public void newerVersionIsAskedForDownloadedAndHandedToTheInstaller() throws Exception {
        hostDownloadService();
        expert();
        AboutUsActivity about = open(AboutUsActivity.class, null);
        assertEquals("版本号：V2.0.3", text(about.getWindow().getDecorView(), R.id.tv_version));
        click(about, R.id.tv_call);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());

        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        click(about, R.id.btn_update);
        assertEquals("已是最新版本", toast());
        assertSame(none, ShadowAlertDialog.getLatestAlertDialog());

        TestSupport.backend().publishVersion("2.0.10", APK);
        click(about, R.id.btn_update);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 V2.0.10", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadProgressDialog);
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            idle(50);
            install = shadowOf(about).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.dradarel.expertclient.afbase.fileprovider/afbase_apk_external/update_2.0.10.apk",
                install.getData().toString());
        assertArrayEquals(APK, Files.readAllBytes(new File(about.getExternalCacheDir(), "apk/update_2.0.10.apk").toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static boolean asksToUpdate(AboutUsActivity about, String published) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        VersionInfoEntity info = new Gson().fromJson("{\"versionNumber\":\"" + published + "\"}", VersionInfoEntity.class);
        new DownloadApkUtil(about).isDownloadNewVersion(info);
        return ShadowAlertDialog.getLatestAlertDialog() != before;
    }

    /** The published version is newer only where a dotted number is greater, compared as numbers. */
    @Test
    public void versionsAreComparedNumberByNumber() {
        AboutUsActivity about = open(AboutUsActivity.class, null);
        for (String newer : new String[]{"2.0.10", "2.1", "V2.0.4", "2.0.3.1", "3"}) {
            assertTrue(newer, asksToUpdate(about, newer));
        }
        for (String notNewer : new String[]{"2.0.3", "2.0.3.0", "2.0", "1.9.9", "v2.0.2", ""}) {
            assertFalse(notNewer, asksToUpdate(about, notNewer));
        }
    }
}
