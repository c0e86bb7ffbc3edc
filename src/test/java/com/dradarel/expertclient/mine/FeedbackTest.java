/*
 * Robolectric tests of the online feedback screen for a new expert from Mine.expert(). Submitting
 * checks the title first and then the content, showing each error on its field. A feedback that
 * gets in adds a row at the top of the list and clears the title. Opening the row shows the detail
 * screen, which shows the reply once the backend's admin call has answered it. A second test
 * checks that a 15-entry list is not repeated by load-more and grows by exactly one on submit.
 */
package com.dradarel.expertclient.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.activities.mine.FeedbackDetailActivity;
import com.dradarel.expertclient.uis.activities.mine.OnlineFeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dradarel.expertclient.TestSupport.open;
import static com.dradarel.expertclient.TestSupport.next;
import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.toast;
import static com.dradarel.expertclient.TestSupport.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends Mine {

    private static RecyclerView list(OnlineFeedBackActivity feedback) {
        return feedback.findViewById(R.id.recycler_view);
    }

    /**
     * Returns the error set on the field as a string, or null when none is set, so an assertion
     * can compare it directly.
     */
    private static String error(OnlineFeedBackActivity feedback, int id) {
        CharSequence error = ((TextView) feedback.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void feedbackIsCheckedSubmittedListedAndItsReplyShown() {
        expert();
        OnlineFeedBackActivity feedback = open(OnlineFeedBackActivity.class, null);
        // The expert is new, so the list starts empty.
        assertEquals(0, list(feedback).getAdapter().getItemCount());
        click(feedback, R.id.online_feedback_submit);
        // With both fields empty, only the title error is expected, because the title is checked
        // first.
        assertEquals("请输入标题", error(feedback, R.id.online_feedback_title));
        type(feedback, R.id.online_feedback_title, "消息推送太慢");
        click(feedback, R.id.online_feedback_submit);
        assertEquals("请输入内容", error(feedback, R.id.online_feedback_content));
        type(feedback, R.id.online_feedback_content, "新问题的推送要几分钟才到");
        click(feedback, R.id.online_feedback_submit);
        assertEquals("提交反馈成功", toast());
        // After a successful submit, the title field is cleared.
        assertEquals("", text(feedback.getWindow().getDecorView(), R.id.online_feedback_title));
        View row = row(list(feedback), 0);
        assertEquals("消息推送太慢", text(row, R.id.feedback_item_title));
        assertEquals("未回复", text(row, R.id.feedback_item_state));

        row.performClick();
        Intent shown = started(feedback, FeedbackDetailActivity.class);
        View detail = open(FeedbackDetailActivity.class, shown).getWindow().getDecorView();
        assertEquals("新问题的推送要几分钟才到", text(detail, R.id.feedback_detail_content));
        assertEquals("未回复", text(detail, R.id.feedback_detail_state));
        // Without a reply, the detail screen hides the reply section.
        assertEquals(View.GONE, detail.findViewById(R.id.feedback_detail_response_content_layout).getVisibility());

        // The admin call takes no token and answers the feedback whose id the list put in the
        // detail intent's "feeback_id" extra.
        call("admin/feedbackReply", null, "id", String.valueOf(shown.getIntExtra("feeback_id", 0)), "message", "已优化推送");
        // The screen is opened again so that the list loads the replied state from the server.
        feedback = open(OnlineFeedBackActivity.class, null);
        row = row(list(feedback), 0);
        assertEquals("已回复", text(row, R.id.feedback_item_state));
        row.performClick();
        detail = next(feedback, FeedbackDetailActivity.class).getWindow().getDecorView();
        assertEquals("消息推送太慢", text(detail, R.id.feedback_detail_title));
        assertEquals("已回复", text(detail, R.id.feedback_detail_state));
        assertEquals("已优化推送", text(detail, R.id.feedback_detail_response_content));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.feedback_detail_response_content_layout).getVisibility());
    }

    /** The list comes whole from the server: loading "more" at its end, or after a submit, shows each entry once. */
    @Test
    public void aFullListIsNotRepeatedByLoadMoreOrSubmit() {
        String token = expert();
        for (int i = 0; i < 15; i++) {
            call("feedback/addFeedback", token, "title", "反馈" + i, "content", "内容" + i);
        }
        OnlineFeedBackActivity feedback = open(OnlineFeedBackActivity.class, null);
        // Scrolling to index 14, the last of the 15 rows, triggers load-more; idle() lets it
        // finish.
        row(list(feedback), 14);
        idle();
        assertEquals(15, list(feedback).getAdapter().getItemCount());
        type(feedback, R.id.online_feedback_title, "反馈15");
        type(feedback, R.id.online_feedback_content, "内容15");
        click(feedback, R.id.online_feedback_submit);
        // Submitting a 16th entry raises the count by exactly one, to 16, with no entry repeated.
        assertEquals(16, list(feedback).getAdapter().getItemCount());
    }
}
