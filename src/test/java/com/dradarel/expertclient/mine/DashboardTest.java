/*
 * Robolectric tests of the "mine" tab on the main screen and the screens it opens. mine() opens
 * the main screen and selects the tab by its position in the tab bar. Logged in as the expert from
 * Mine.expert(), the tab shows that expert's nickname, signature, tags and rank, and each entry
 * opens its own screen. Without a token, each entry opens login instead. Further tests check that
 * tags ending in a comma show as one label, and that the knowledge value on the value screen
 * counts an answer whose question was deleted.
 */
package com.dradarel.expertclient.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.uis.activities.MainActivity;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.dradarel.expertclient.uis.activities.mine.CollectionActivity;
import com.dradarel.expertclient.uis.activities.mine.MyAskActivity;
import com.dradarel.expertclient.uis.activities.mine.MyValueActivity;
import com.dradarel.expertclient.uis.activities.mine.PersonalInfoActivity;
import com.dradarel.expertclient.uis.activities.mine.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dradarel.expertclient.TestSupport.open;
import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends Mine {

    /**
     * The order of these ids matches the screens array in the first test, index by index; the rank
     * layout and the value entry both open MyValueActivity.
     */
    private static final int[] ENTRIES = {R.id.user_personal_info, R.id.user_rank_layout, R.id.user_value,
            R.id.user_collection, R.id.user_answer, R.id.user_more};

    /** The main screen on its "mine" tab. */
    private MainActivity mine() {
        MainActivity main = open(MainActivity.class, null);
        // The tab is found only by position: the tab bar's second child holds the tabs, and its
        // third child is the "mine" tab.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabBar)).getChildAt(1);
        bar.getChildAt(2).performClick();
        // idle() lets the tab's content load before a test reads its views.
        idle();
        return main;
    }

    @Test
    public void theProfileIsShownAndEachEntryOpensItsScreen() {
        expert();
        MainActivity main = mine();
        View root = main.getWindow().getDecorView();
        assertEquals("王老师", text(root, R.id.user_name));
        assertEquals("十年税务经验", text(root, R.id.user_sign));
        // The tags "税务,审计" set in Mine.expert() fill two labels, and the third label is hidden.
        assertEquals("税务", text(root, R.id.label1));
        assertEquals("审计", text(root, R.id.label2));
        assertEquals(View.GONE, root.findViewById(R.id.label3).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.user_rank_layout).getVisibility());
        assertEquals("初级专家", text(root, R.id.user_rank));

        Class<?>[] screens = {PersonalInfoActivity.class, MyValueActivity.class, MyValueActivity.class,
                CollectionActivity.class, MyAskActivity.class, SettingActivity.class};
        for (int i = 0; i < ENTRIES.length; i++) {
            click(main, ENTRIES[i]);
            started(main, screens[i]);
        }
        // Clicking the logged-out layout while logged in starts login and finishes the main
        // screen.
        click(main, R.id.user_layout_personal_no_login);
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    /** Tags that end with a comma ("审计,") show as one label, on the mine tab and in the personal info. */
    @Test
    public void tagsEndingInACommaShowOnTheProfileAndInThePersonalInfo() {
        String token = expert();
        call("professor/updateMyinfo", token, "tags", "审计,");
        // Logs in again with the account's mobile and the password that Mine.expert() registered,
        // after the tags have changed.
        TestSupport.login(call("professor/myInfo", token).getAsJsonObject().get("mobile").getAsString(), "pw1234");
        View root = mine().getWindow().getDecorView();
        assertEquals("审计", text(root, R.id.label1));
        assertEquals(View.GONE, root.findViewById(R.id.label2).getVisibility());
        ViewGroup labels = open(PersonalInfoActivity.class, null).findViewById(R.id.expert_label_layout);
        assertEquals("审计", ((TextView) labels.getChildAt(0)).getText().toString());
    }

    @Test
    public void withoutATokenEveryEntryOpensLogin() {
        // No expert() here, so no token is stored when the tab opens.
        MainActivity main = mine();
        for (int id : ENTRIES) {
            click(main, id);
            started(main, LoginActivity.class);
        }
        // Unlike the logged-out layout in the first test, these entries leave the main screen
        // open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void myValueShowsValueLevelAndExplanation() {
        String token = expert();
        String id = call("question/add", token, "content", "我的身价怎么算？", "category", "16")
                .getAsJsonObject().get("objectId").getAsString();
        call("question/reply", token, "id", id, "comment", "回答一次加十分");
        // The question is deleted after it is answered, and the value below still counts that
        // answer: one answer gives 10.
        call("question/delete", token, "id", id);
        View value = open(MyValueActivity.class, null).getWindow().getDecorView();
        assertEquals("10", text(value, R.id.my_value_count));
        assertEquals("初级专家", text(value, R.id.my_value_rank));
        assertTrue(text(value, R.id.my_vlaue_instruction).startsWith("知识值 = 回答数 × 10"));
    }
}
