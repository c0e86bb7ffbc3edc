/*
 * Robolectric tests of a user's profile, reached by tapping the questioner's avatar on a question
 * detail. The list holds a header row and then the user's activity, newest first, and scrolling to
 * its last row loads the next page. Pages extends the profile screen to record every page number
 * it requests, so the second test can show that a short page stops further loading.
 */
package com.dradarel.expertclient.qa;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.TestSupport;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.activities.faqs.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.next;
import static com.dradarel.expertclient.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile, reached from the avatar of a question: header, paged activity, a row opens its question. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Qa {

    /** The profile, keeping the pages it asks for. */
    public static class Pages extends UserProfileActivity {
        /**
         * Page numbers in the order they were requested; load-more is expected to start at 0.
         */
        final List<Integer> asked = new ArrayList<>();

        @Override
        protected void loadData(int page) {
            // Recorded before delegating, so every request is listed whatever the load then does.
            asked.add(page);
            super.loadData(page);
        }
    }

    @Test
    public void theProfileShowsTheHeaderAndPagedActivityWhoseRowsOpenTheQuestion() {
        String content = unique("动态问题");
        long id = 0;
        for (int i = 0; i < 16; i++) {
            // The second expert asks 16 questions in category 12; id keeps the last, newest one.
            id = askAsOther(content + i, 12);
        }
        QuestionDetailActivity detail = detail(id);
        click(detail, R.id.questioner_avatar);
        UserProfileActivity profile = next(detail, UserProfileActivity.class);
        RecyclerView list = profile.findViewById(R.id.recycler_view);
        View header = rowAt(list, 0);
        assertEquals("李老师", text(header, R.id.tv_user_name));
        assertTrue(text(header, R.id.tv_professor_auth_info).contains("注册会计师"));
        // 16 items are the header plus the first 15 activity rows; the oldest of the 16 questions
        // has to wait for page two.
        assertEquals(16, list.getAdapter().getItemCount());
        // Newest first: row 1 is question 15.
        assertEquals("提出了问题：" + content + 15, text(rowAt(list, 1), R.id.tv_trend_desc));

        // Laying out the last loaded row starts load-more; idle lets the request finish before
        // counting.
        rowAt(list, 15);
        idle();
        assertTrue(list.getAdapter().getItemCount() > 16);
        rowAt(list, 1).performClick();
        assertEquals(id, idOf(next(profile, QuestionDetailActivity.class)));
    }

    @Test
    public void aShortLastPageEndsTheLoadMore() {
        String asker = TestSupport.registerExpert()[1];
        long id = 0;
        for (int i = 0; i < 16; i++) {
            id = call("question/add", asker, "content", unique("末页问题"), "category", "12")
                    .getAsJsonObject().get("objectId").getAsLong();
        }
        QuestionDetailActivity detail = detail(id);
        click(detail, R.id.questioner_avatar);
        // The intent the avatar tap started is redirected to Pages, so the recording subclass gets
        // the same extras.
        Pages profile = open(Pages.class, shadowOf(detail).getNextStartedActivity().setClass(detail, Pages.class));
        RecyclerView list = profile.findViewById(R.id.recycler_view);
        rowAt(list, 15);
        idle();
        // 17 is the header, 15 rows, and the single remaining question, a page shorter than a full
        // one.
        assertEquals(17, list.getAdapter().getItemCount());
        rowAt(list, 16);
        idle();
        // Reaching row 16 asked for nothing more: only pages 0 and 1 were requested.
        assertEquals(Arrays.asList(0, 1), profile.asked);
    }
}
