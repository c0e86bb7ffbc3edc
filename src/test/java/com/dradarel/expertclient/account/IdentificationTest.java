/*
 * Robolectric tests of the expert identification flow, driven through the screens as a user would.
 * Each test gets an account in a chosen audit state from Accounts.expert and logs it in with
 * LoginTest.login. It then fills in AddIdentificationActivity or reads
 * MyIdentificationInfoActivity with clicks, typed text, picker dialogs and simulated
 * picture-selector results, and checks the stored result through the professor/myInfo route. The
 * helpers tag, pick and photo stand for single user gestures, and idle lets each request finish
 * before the next step. The last test replaces the io scheduler and puts the immediate one back
 * afterwards.
 */
package com.dradarel.expertclient.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.login.AddIdentificationActivity;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.dradarel.expertclient.uis.activities.login.MyIdentificationInfoActivity;
import com.gerry.scaledelete.DeletedImageScanDialog;
import com.google.gson.JsonObject;

import net.arvin.pictureselector.entities.ImageEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.toast;
import static com.dradarel.expertclient.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentificationTest extends AccountBase {

    /**
     * The base setUp starts the backend and the SMS capture first; only then are storage and
     * camera granted, so the photo slots see both permissions as already held.
     */
    @Before
    @Override
    public void setUp() {
        super.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Reads the current text of a view as a String; the id must name a TextView or a subclass,
     * otherwise the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types a label into the add slot and moves the focus away, as the user does. */
    private static void tag(AddIdentificationActivity a, String text) {
        ViewGroup labels = a.findViewById(R.id.label_layout);
        // The last child of the label layout is taken as the slot the user types into.
        EditText slot = (EditText) labels.getChildAt(labels.getChildCount() - 1);
        slot.requestFocus();
        slot.setText(text);
        // The label step in the test depends on the focus leaving the slot after the text is set,
        // so the focus goes to the name field next.
        a.findViewById(R.id.add_identification_name).requestFocus();
    }

    /** Picks the given row of the first column in the open picker and confirms. */
    private static void pick(int row) {
        // Takes the most recent AlertDialog, so pick must directly follow the click that opened
        // the picker.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the first column is set; any further columns keep the values they already have.
        firstWheel(dialog.getWindow().getDecorView()).setValue(row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed choice reach the screen before the caller reads its fields.
        idle();
    }

    /**
     * Depth-first search in child order that returns the first NumberPicker found, or null when
     * there is none; a null result makes pick fail at setValue.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // The instanceof check in the loop condition ends the search at leaf views, which have no
        // children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker wheel = firstWheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) {
                return wheel;
            }
        }
        return null;
    }

    /**
     * Clicks a photo slot, checks the selector it starts, writes a PNG into the cache directory
     * and hands it back as a one-image result under the extra "key2" with RESULT_OK.
     */
    private static void photo(AddIdentificationActivity a, int view, int requestCode) throws IOException {
        click(a, view);
        ShadowActivity.IntentForResult selector = shadowOf(a).getNextStartedActivityForResult();
        // The request code tells the screen which slot the picture is for; this test expects 881
        // for the identity card, 880 for the degree and 882 for the other attachment.
        assertEquals(requestCode, selector.requestCode);
        File file = new File(a.getCacheDir(), requestCode + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The image is 1600 by 1200 and saved at full PNG quality, so the app receives a real
            // and fairly large picture to work on.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageEntity> images = new ArrayList<>();
        images.add(new ImageEntity(file.getAbsolutePath()));
        // receiveResult delivers the result to the screen as if the selector had returned it.
        shadowOf(a).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putExtra("key2", images));
        idle();
    }

    @Test
    public void newIdentificationIsCheckedUploadedAndSubmitted() throws IOException {
        // A NONE account has no identification yet, which is the state in which it fills in this
        // screen.
        String mobile = Accounts.expert("NONE");
        LoginTest.login(mobile, Accounts.PASSWORD);
        String token = ZZSharedPreferences.getToken();
        AddIdentificationActivity add = Accounts.open(AddIdentificationActivity.class, null);
        // Each submit click below has exactly one required item missing, so the toasts check the
        // order of the checks: name, label, identity number, degree, title, field, identity photo
        // and then degree photo.
        click(add, R.id.pre_right_text);
        assertEquals("请输入姓名", toast());
        type(add, R.id.add_identification_name, "李四");
        click(add, R.id.pre_right_text);
        assertEquals("至少添加一个标签", toast());
        tag(add, "税务");
        tag(add, "税务");
        // The second identical label is refused with a toast.
        assertEquals("已添加该标签", toast());
        tag(add, "审计");
        tag(add, "理财");
        // Three distinct labels give three children, so the duplicate label left no extra child
        // behind.
        assertEquals(3, ((ViewGroup) add.findViewById(R.id.label_layout)).getChildCount());
        ((ViewGroup) add.findViewById(R.id.label_layout)).getChildAt(1).performClick(); // selected, then kept
        click(add, R.id.pre_right_text);
        assertEquals("请输入身份证号", toast());
        type(add, R.id.add_identification_idcard_number, "110101198507154321");
        // The birth date is taken from the identity number: the digits 19850715 in
        // 110101198507154321 are shown as 1985-07-15.
        assertEquals("1985-07-15", text(add, R.id.add_identification_age));
        click(add, R.id.pre_right_text);
        assertEquals("请输入学位", toast());
        type(add, R.id.add_identification_degree, "博士");
        click(add, R.id.pre_right_text);
        assertEquals("请输入职称", toast());
        type(add, R.id.add_identification_job_title, "注册会计师");
        click(add, R.id.pre_right_text);
        assertEquals("请选择领域", toast());
        // The rows 0, 0, 2 and 4 repeat row 0, which gives the duplicate toast, and then add the
        // third distinct field; myInfo later reports three fields.
        for (int row : new int[]{0, 0, 2, 4}) {
            click(add, R.id.add_identification_domain_layout);
            pick(row);
        }
        assertEquals("该领域已添加", toast());
        click(add, R.id.add_identification_domain_layout);
        // With three fields chosen, opening the picker again is refused.
        assertEquals("最多选择三个领域", toast());
        click(add, R.id.pre_right_text);
        assertEquals("请上传身份证", toast());
        // The identity photo comes first because it is the next check the submit button reports.
        photo(add, R.id.add_identification_idcard_img, 881);
        click(add, R.id.pre_right_text);
        assertEquals("请上传学位证", toast());
        photo(add, R.id.add_identification_degree_img, 880);
        // The other attachment is optional, and it is uploaded here so that its URL can be checked
        // later.
        photo(add, R.id.add_identification_other_img, 882);
        click(add, R.id.add_identification_region);
        // Row 1 of the region picker yields the Shanghai Huangpu address shown in the assertion.
        pick(1);
        assertEquals("上海上海市黄浦区", text(add, R.id.add_identification_region));
        type(add, R.id.add_identification_company, "某会计师事务所");
        click(add, R.id.add_identification_choose_trade);
        pick(1);
        assertEquals("商务服务业-会计审计-会计师事务所", text(add, R.id.add_identification_trade));
        type(add, R.id.add_identification_job, "合伙人");
        click(add, R.id.add_identification_read_rule);
        // The rule link starts a screen and passes the int extra value_2 set to 8.
        assertEquals(8, shadowOf(add).getNextStartedActivity().getIntExtra("value_2", 0));
        click(add, R.id.pre_right_text);
        // Even with every field filled in, submit is blocked until the rule box is checked.
        assertEquals("请勾选已阅读规范", toast());
        click(add, R.id.add_identification_check);
        click(add, R.id.pre_right_text);
        assertEquals("添加成功", toast());
        // After a successful submit the screen starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        // The server is read with the token that the login stored, so the result is this account's
        // record.
        JsonObject me = TestSupport.call("professor/myInfo", token).getAsJsonObject();
        assertEquals("PROGRESS", me.get("auditStatus").getAsString());
        assertEquals("税务,审计,理财", me.get("tags").getAsString());
        assertEquals(3, me.getAsJsonArray("fields").size());
        // Row 1 of the trade picker reaches the server as category objectId 211.
        assertEquals(211, me.getAsJsonObject("companyCategory").get("objectId").getAsInt());
        assertEquals("合伙人", me.get("post").getAsString());
        assertEquals("1985-07-15", me.get("birthday").getAsString());
        assertTrue(me.getAsJsonObject("region").get("address").getAsString().endsWith("黄浦区"));
        // Each of the three attachment URLs the server returns is fetched, and its first byte is
        // checked.
        for (String key : new String[]{"identityAttachUrl", "degreeAttachUrl", "otherAttachUrl"}) {
            try (InputStream in = new URL(me.get(key).getAsString()).openStream()) {
                assertEquals(0xff, in.read()); // compressed to JPEG before the upload
            }
        }
    }

    @Test
    public void identificationShowsProgressThenFailureAndIsResubmitted() {
        // Accounts.expert has already submitted an identification for this account, with the name
        // 张三 and the degree 硕士, and left it awaiting audit.
        String mobile = Accounts.expert("PROGRESS");
        // The intent that the login screen started carries what the info screen needs, so it is
        // used to open that screen.
        Intent open = LoginTest.login(mobile, Accounts.PASSWORD);
        MyIdentificationInfoActivity info = Accounts.open(MyIdentificationInfoActivity.class, open);
        // Lets the info screen's request finish before its fields are read.
        idle();
        assertEquals("认证审核中", text(info, R.id.identification_status));
        assertTrue(text(info, R.id.identification_status_content).startsWith("提交时间 "));
        assertEquals("张三", text(info, R.id.add_identification_realname));
        // While the audit is in progress the screen offers no resubmit action.
        assertEquals(View.GONE, info.findViewById(R.id.pre_right_text).getVisibility());
        // No other attachment was submitted for this account, and its area is INVISIBLE rather
        // than GONE.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.add_identification_other_layout).getVisibility());
        // Tapping the degree image opens the image viewer dialog.
        click(info, R.id.add_identification_degree_img);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DeletedImageScanDialog);

        // The audit is failed directly through the server, so a new login is needed for the
        // routing to see the new status.
        TestSupport.call("admin/audit", null, "mobile", mobile, "status", "FAIL", "failReason", "照片不清晰");
        open = LoginTest.login(mobile, Accounts.PASSWORD);
        String token = ZZSharedPreferences.getToken();
        TestSupport.call("professor/updateMyinfo", token, "tags", "税务,"); // a trailing comma ends no tag
        info = Accounts.open(MyIdentificationInfoActivity.class, open);
        idle();
        // After the change to the tags, the info screen shows a single label.
        assertEquals(1, ((ViewGroup) info.findViewById(R.id.expert_label_layout)).getChildCount());
        assertEquals("硕士", text(info, R.id.add_identification_degree)); // filled in after the labels
        assertEquals("认证失败", text(info, R.id.identification_status));
        assertEquals("照片不清晰", text(info, R.id.identification_status_content));
        // In the failed state, the resubmit action is shown again.
        assertEquals("重新认证", text(info, R.id.pre_right_text));
        click(info, R.id.pre_right_text);
        Intent again = shadowOf(info).getNextStartedActivity();
        ZZNet.getInstance().setToken(""); // the saved identification can't be read, so nothing is filled in
        // With the token cleared, this screen loads no saved identification, so submit stops at
        // the first check, the name.
        click(Accounts.open(AddIdentificationActivity.class, again), R.id.pre_right_text);
        assertEquals("请输入姓名", toast());
        ZZNet.getInstance().setToken(token);
        // The same intent is opened again with the token restored, and this time the screen loads
        // the saved identification.
        AddIdentificationActivity add = Accounts.open(AddIdentificationActivity.class, again);
        idle();
        // The title shows that this screen resubmits an identification rather than adding a new
        // one.
        assertEquals("重新认证", text(add, R.id.pre_tv_title));
        assertEquals("张三", text(add, R.id.add_identification_name));
        // Only the degree is changed; every other field comes from the loaded identification.
        type(add, R.id.add_identification_degree, "博士");
        click(add, R.id.pre_right_text);
        assertEquals("添加成功", toast());
        JsonObject me = TestSupport.call("professor/myInfo", token).getAsJsonObject();
        assertEquals("PROGRESS", me.get("auditStatus").getAsString());
        assertEquals("博士", me.get("degree").getAsString());
        // The tags keep the single value that was set through updateMyinfo before the screen
        // loaded.
        assertEquals("税务", me.get("tags").getAsString());
        assertTrue(me.get("gender").isJsonNull()); // none was given, so none is sent
    }

    /** The photo is compressed on the io scheduler, not on the main thread that subscribes. */
    @Test
    public void uploadCompressesOffTheCallingThread() throws IOException {
        // Makes a 1600 by 1200 PNG in the cache directory for uploadFiles to compress.
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The Luban disk cache directory serves as the sign that compression has run.
        File compressed = new File(context.getCacheDir(), "luban_disk_cache");
        TestScheduler io = new TestScheduler();
        // io work now waits on the TestScheduler until triggerActions runs it, instead of running
        // at once on the calling thread.
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            ZZService.getInstance().uploadFiles(context, photo).subscribe(new TestSubscriber<>());
            // Nothing has been compressed right after subscribe, so the compression did not run on
            // the thread that subscribed.
            assertFalse(compressed.exists());
            io.triggerActions();
            // Once the queued io work has run, exactly one compressed file is in the cache.
            assertEquals(1, compressed.list().length);
        } finally {
            // Puts back the immediate io scheduler that TestSupport.backend installs, so the
            // following tests again run io work inline.
            RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        }
    }
}
