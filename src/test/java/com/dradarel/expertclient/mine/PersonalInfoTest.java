/*
 * Drives the personal-info screen under Robolectric the way a user would: text fields are edited
 * through InputValueActivity, choices are made on wheel or date dialogs, and photos come back as a
 * picture-selector result. Each test saves with the title bar's right button and then checks the
 * toast, whether a login screen is started and the screen finishes, and what professor/myInfo
 * returns from the server. Plain fields, pickers and the avatar are saved without a new login.
 * Real name, ID number, degree, title, the degree attachment, domains and tags each force a new
 * login, and a failed save must not carry that over. Every helper that changes the screen ends by
 * idling the main looper, so results are applied before the next assertion.
 */
package com.dradarel.expertclient.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.UserEntity;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.dradarel.expertclient.uis.activities.mine.InputValueActivity;
import com.dradarel.expertclient.uis.activities.mine.PersonalInfoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.arvin.pictureselector.entities.ImageEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.open;
import static com.dradarel.expertclient.TestSupport.toast;
import static com.dradarel.expertclient.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest extends Mine {

    /**
     * Runs before every test and grants storage and camera on the Robolectric application, so
     * permission checks for these pass when the photo rows are used.
     */
    @Before
    public void grantPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Looks the id up under the window's decor view rather than the content view, so title-bar
     * views such as pre_tv_title are found as well.
     */
    private static String shown(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Edits a text field through its input screen, as the user does. */
    private static void input(PersonalInfoActivity info, int row, String value) {
        // The click must start InputValueActivity, and the intent it started is reused both to
        // build that activity and as the request whose result is delivered back.
        click(info, row);
        Intent asked = started(info, InputValueActivity.class);
        InputValueActivity input = open(InputValueActivity.class, asked);
        type(input, R.id.input_value, value);
        click(input, R.id.pre_right_text);
        // Robolectric does not pass results between activities by itself, so the child's result
        // code and intent are fed into the parent's onActivityResult by hand; the idle then lets
        // the screen apply the new value.
        shadowOf(info).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        idle();
    }

    /** Sets the wheels of the open picker to the given rows and confirms. */
    private static void pick(int... rows) {
        // Wheels are set in the order the tree walk finds them, so pick(1, 0, 2) sets the first
        // wheel to 1, the second to 0 and the third to 2; passing more rows than there are wheels
        // throws IndexOutOfBoundsException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(dialog.getWindow().getDecorView(), new ArrayList<>());
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first walk that appends every NumberPicker to found in tree order and returns that
     * same list; the instanceof test in the loop condition gives leaf views zero passes.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Picks a photo for the row through the picture selector; it is uploaded at once. */
    private static void photo(PersonalInfoActivity info, int row) throws IOException {
        // The click starts the picture selector, and its intent is only used as the request to
        // answer.
        click(info, row);
        Intent selector = shadowOf(info).getNextStartedActivity();
        // The file is named after the row id, so two photo rows in one test write different files;
        // an 800x600 PNG at full quality gives the upload real image bytes.
        File file = new File(info.getCacheDir(), row + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageEntity> images = new ArrayList<>();
        images.add(new ImageEntity(file.getAbsolutePath()));
        // The result carries a one-item ImageEntity list under the extra key2 with RESULT_OK, and
        // the idle lets the screen handle it before the caller asserts.
        shadowOf(info).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtra("key2", images));
        idle();
    }

    /**
     * Reads the profile as the server holds it, using the given token, so assertions check what
     * was actually saved rather than what the screen shows.
     */
    private static JsonObject me(String token) {
        return call("professor/myInfo", token).getAsJsonObject();
    }

    /**
     * A save that forces a new login shows three things together: the success toast, a started
     * LoginActivity and this screen finishing.
     */
    private static void assertLoggedOut(PersonalInfoActivity info) {
        assertEquals("修改成功", toast());
        started(info, LoginActivity.class);
        assertTrue(info.isFinishing());
    }

    @Test
    public void plainFieldsPickersAndTheAvatarAreSavedAndShownWithoutANewLogin() throws IOException {
        String token = expert();
        PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
        // The seeded nickname is shown before any edit, which proves the screen loaded the
        // profile.
        assertEquals("王老师", shown(info, R.id.add_identification_name));
        input(info, R.id.personal_name_layout, "王大师");
        input(info, R.id.personal_sign_layout, "专注税务筹划");
        click(info, R.id.personal_sex_layout);
        // Row 1 of the single sex wheel is the second choice, which the screen shows as female and
        // the server stores as FEMALE.
        pick(1);
        assertEquals("女", shown(info, R.id.add_identification_sex));
        click(info, R.id.personal_birthday_layout);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 is June and the field shows 1985-06-15.
        date.updateDate(1985, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1985-06-15", shown(info, R.id.add_identification_age));
        click(info, R.id.personal_region_layout);
        // Three wheels: before saving, the region field joins all three names with no separator;
        // after the save the field drops the first part.
        pick(1, 0, 2);
        assertEquals("上海上海市浦东新区", shown(info, R.id.add_identification_region));
        click(info, R.id.add_identification_choose_trade);
        // The trade wheels are joined with hyphens before saving; after the save only the last
        // level is shown, and the server stores that leaf category as objectId 212.
        pick(1, 0, 1);
        assertEquals("商务服务业-会计审计-税务师事务所", shown(info, R.id.add_identification_trade));

        click(info, R.id.pre_right_text);
        assertEquals("修改成功", toast());
        // No activity was started, so none of these fields forced a new login.
        assertNull(shadowOf(info).getNextStartedActivity());
        JsonObject me = me(token);
        assertEquals("王大师", me.get("nickname").getAsString());
        assertEquals("专注税务筹划", me.get("signature").getAsString());
        assertEquals("FEMALE", me.get("gender").getAsString());
        assertEquals("1985-06-15", me.get("birthday").getAsString());
        assertEquals(212, me.getAsJsonObject("companyCategory").get("objectId").getAsInt());
        assertEquals("上海市浦东新区", shown(info, R.id.add_identification_region));
        assertEquals("税务师事务所", shown(info, R.id.add_identification_trade));
        // The cached user bean is updated in place with the new nickname, so the app keeps working
        // without a new login.
        assertEquals("王大师", ZZSharedPreferences.getUserBean().getNickname());

        // The avatar is uploaded as soon as the photo comes back, with no press of save; the
        // cached head URL must match the one the server now holds, and the screen stays open.
        photo(info, R.id.personal_head_layout);
        assertEquals("头像更新成功", toast());
        String head = me(token).getAsJsonObject("head").get("url").getAsString();
        assertEquals(head, ZZSharedPreferences.getUserBean().getHead().getUrl());
        assertFalse(info.isFinishing());
    }

    /** Name, ID number, degree, title and a new attachment each force a new login; the server has the change. */
    @Test
    public void eachSensitiveChangeForcesANewLogin() throws IOException {
        String token = expert();
        // rows, values and keys are parallel arrays: the row at index i is edited to values[i],
        // and the server must then report it under keys[i].
        int[] rows = {R.id.personal_realname_layout, R.id.add_identification_idcard_number_layout,
                R.id.personal_degree_layout, R.id.add_identification_job_title_layout};
        String[] values = {"王六", "110101198803045678", "博士", "高级会计师"};
        String[] keys = {"name", "identity", "degree", "title"};
        for (int i = 0; i < rows.length; i++) {
            // A fresh screen is opened on each pass because the previous one finished when it
            // forced a new login.
            PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
            input(info, rows[i], values[i]);
            click(info, R.id.pre_right_text);
            assertLoggedOut(info);
            assertEquals(values[i], me(token).get(keys[i]).getAsString());
        }
        // The new attachment URL cannot be known in advance, so the test only checks that it
        // differs from the URL held before.
        String before = me(token).get("degreeAttachUrl").getAsString();
        PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
        photo(info, R.id.add_identification_degree_img);
        click(info, R.id.pre_right_text);
        assertLoggedOut(info);
        assertFalse(before.equals(me(token).get("degreeAttachUrl").getAsString()));
    }

    /** Removing the only domain or every tag is refused; a new domain and tag are saved with a new login. */
    @Test
    public void domainsAndTagsAreCheckedAndTheirChangeForcesANewLogin() {
        String token = expert();
        PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
        ViewGroup domains = info.findViewById(R.id.domain_layout);
        // Clicking the seeded profile's only domain chip removes it, so the save that follows is
        // refused with the toast asking for at least one domain.
        domains.getChildAt(0).performClick();
        click(info, R.id.pre_right_text);
        assertEquals("至少需要添加一个领域", toast());
        // The second pick of row 2 repeats a domain and is refused with the duplicate toast; rows
        // 2, 3 and 4 leave three domains, so the next click on the domain row is refused before a
        // picker opens.
        for (int row : new int[]{2, 2, 3, 4}) {
            click(info, R.id.personal_domain_layout);
            pick(row);
        }
        assertEquals("该领域已添加", toast());
        click(info, R.id.personal_domain_layout);
        assertEquals("最多选择三个领域", toast());
        // Each domain chip shows its name followed by " x", the mark that removes it when clicked.
        assertEquals("投资理财 x", ((TextView) domains.getChildAt(0)).getText().toString());

        ViewGroup tags = info.findViewById(R.id.expert_label_layout);
        // The clicks on the first tag slot remove the existing tags until none is left, which the
        // following save refuses.
        for (int i = 0; i < 2; i++) {
            tags.getChildAt(0).performClick();
            tags.getChildAt(0).performClick();
        }
        click(info, R.id.pre_right_text);
        assertEquals("至少需要添加一个标签", toast());
        // With no tags left, the first child is an empty EditText; text typed there is taken as a
        // tag once focus moves to another view, here the avatar image.
        EditText slot = (EditText) tags.getChildAt(0);
        slot.requestFocus();
        slot.setText("筹划");
        info.findViewById(R.id.personal_head_img).requestFocus();
        click(info, R.id.pre_right_text);
        assertLoggedOut(info);
        JsonObject me = me(token);
        assertEquals("筹划", me.get("tags").getAsString());
        // The domain picked first is saved first, and the three picks end up as three fields.
        assertEquals(3, me.getAsJsonArray("fields").get(0).getAsJsonObject().get("objectId").getAsInt());
        assertEquals(3, me.getAsJsonArray("fields").size());
    }

    /** A title change whose save failed does not make a later save, with the title back, log out. */
    @Test
    public void aFailedSensitiveSaveDoesNotForceALoginOnTheNextSave() {
        String token = expert();
        PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
        input(info, R.id.add_identification_job_title_layout, "高级会计师");
        // An invalid token makes the save fail with the expired-login toast while the title change
        // is still pending.
        ZZNet.getInstance().setToken("expired");
        click(info, R.id.pre_right_text);
        assertEquals("登录已失效，请重新登录", toast());
        ZZNet.getInstance().setToken(token);
        // The title goes back to its seeded value and only the nickname really changes, so this
        // save must not start a login screen even though the failed one would have.
        input(info, R.id.add_identification_job_title_layout, "会计师");
        input(info, R.id.personal_name_layout, "王大师");
        click(info, R.id.pre_right_text);
        assertEquals("修改成功", toast());
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals("会计师", me(token).get("title").getAsString());
    }

    /** A cached profile with no title, degree or domains saves those entered, and a profile with no gender gets none. */
    @Test
    public void aProfileWithoutTitleDegreeDomainsOrGenderSavesWhatIsEntered() {
        String token = expert();
        // The cached profile is round-tripped through a Gson tree so title, degree and fields can
        // be dropped, as if the cache had never held them.
        JsonObject cached = new Gson().toJsonTree(ZZSharedPreferences.getUserBean()).getAsJsonObject();
        cached.remove("title");
        cached.remove("degree");
        cached.remove("fields");
        ZZSharedPreferences.saveUserBean(new Gson().fromJson(cached, UserEntity.class));
        PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
        input(info, R.id.add_identification_job_title_layout, "高级会计师");
        input(info, R.id.personal_degree_layout, "博士");
        click(info, R.id.personal_domain_layout);
        pick(2);
        click(info, R.id.pre_right_text);
        assertLoggedOut(info);
        JsonObject me = me(token);
        assertEquals("高级会计师", me.get("title").getAsString());
        assertEquals("博士", me.get("degree").getAsString());
        assertEquals(1, me.getAsJsonArray("fields").size());
        // The seeded profile has no gender and the save must not invent one, so the server still
        // returns JSON null.
        assertTrue(me.get("gender").isJsonNull());
    }

    /** Each label sets the input's length limit (and the ID number takes the letter X); empty text is refused. */
    @Test
    public void inputValueLimitsEachFieldAndRefusesEmptyText() {
        // labels and limits are parallel: the label passed as value_1 picks the maximum length,
        // for example 12 characters for the nickname.
        String[] labels = {"更改昵称", "更改单位", "更改个人签名", "更改职称", "更改身份证号码"};
        int[] limits = {12, 20, 150, 10, 19};
        // Builds 200 '1' characters by replacing the NUL chars of a fresh array; this is longer
        // than every limit, so the text shown is cut to exactly the limit.
        String longText = new String(new char[200]).replace('\0', '1');
        for (int i = 0; i < labels.length; i++) {
            InputValueActivity input = open(InputValueActivity.class,
                    new Intent().putExtra("value_1", labels[i]).putExtra("value_2", "旧值"));
            assertEquals(labels[i], shown(input, R.id.pre_tv_title));
            assertEquals("旧值", shown(input, R.id.input_value));
            type(input, R.id.input_value, longText);
            assertEquals(labels[i], limits[i], shown(input, R.id.input_value).length());
        }
        InputValueActivity id = open(InputValueActivity.class, new Intent().putExtra("value_1", "更改身份证号码"));
        EditText number = id.findViewById(R.id.input_value);
        // 17 digits with the cursor at the end, then a shifted X key event, shows that the ID
        // field accepts the letter X as its 18th character.
        number.setText("11010119880304123");
        number.setSelection(17);
        number.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X, 0, KeyEvent.META_SHIFT_ON));
        assertEquals("11010119880304123X", number.getText().toString());
        // A single space counts as empty: confirming shows the empty-content toast and the screen
        // stays open.
        type(id, R.id.input_value, " ");
        click(id, R.id.pre_right_text);
        assertEquals("修改内容不能为空", toast());
        assertFalse(id.isFinishing());
    }
}
