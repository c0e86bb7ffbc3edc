/*
 * Checks asking a question from the Q&A tab and editing an own question. Submitting is checked in
 * order: a missing category is refused first, then missing content. The notice screen opens from
 * the ask screen, and a saved question appears only under the category that was picked. Submitting
 * before the category list has arrived must still ask for a category rather than fail. Editing
 * opens the same ask screen with the old content and category filled in and writes both changes
 * back to the detail.
 */
package com.dradarel.expertclient.qa;

import android.content.Intent;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.activities.RichTextActivity;
import com.dradarel.expertclient.uis.activities.faqs.AskQuestionActivity;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.fragments.FAQsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.next;
import static com.dradarel.expertclient.TestSupport.toast;
import static com.dradarel.expertclient.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Asking a question and editing an own one. */
@RunWith(RobolectricTestRunner.class)
public class AskTest extends Qa {

    @Test
    public void askingChecksCategoryAndContentShowsTheNoticeAndListsTheQuestion() {
        FAQsFragment faqs = faqs();
        faqs.getView().findViewById(R.id.comment).performClick();
        AskQuestionActivity ask = next(faqs.getActivity(), AskQuestionActivity.class);
        // With no category and no content, only the category message is shown, so the category is
        // checked first.
        click(ask, R.id.pre_tv_operate);
        assertEquals("请选择问答领域", toast());
        pick(ask.findViewById(android.R.id.content), R.id.category_tag, "税务类");
        click(ask, R.id.pre_tv_operate);
        assertEquals("请填写问题内容", toast());

        click(ask, R.id.tv_ask);
        RichTextActivity notice = next(ask, RichTextActivity.class);
        assertEquals("提问须知", text(notice.findViewById(android.R.id.content), R.id.pre_tv_title));
        assertTrue(text(notice.findViewById(android.R.id.content), R.id.tv_richtext).contains("请选择合适的分类"));

        String content = unique("增值税问题");
        type(ask, R.id.editText, content);
        click(ask, R.id.pre_tv_operate);
        assertEquals("操作成功", toast());
        assertTrue(ask.isFinishing());
        FAQsFragment again = faqs();
        // A new FAQs fragment is read, and the question must appear under the picked category
        // only.
        assertFalse(texts(page(again, "财务类"), R.id.question_content).contains(content));
        assertTrue(texts(page(again, "税务类"), R.id.question_content).contains(content));
    }

    @Test
    public void submittingBeforeTheCategoriesArriveAsksForOne() {
        // The activity is built and resumed without idling, so the categories requested at start
        // have not been handled when submit is pressed; the controller is then taken down through
        // pause, stop and destroy.
        ActivityController<AskQuestionActivity> ask = Robolectric.buildActivity(AskQuestionActivity.class,
                new Intent().putExtra("type", AskQuestionActivity.ADD_QUESTION)).create().start().resume();
        type(ask.get(), R.id.editText, unique("先提交"));
        ask.get().findViewById(R.id.pre_tv_operate).performClick();
        assertEquals("请选择问答领域", toast());
        ask.pause().stop().destroy();
    }

    @Test
    public void editingAnOwnQuestionChangesItsContentAndCategory() {
        String content = unique("待修改");
        QuestionDetailActivity detail = askAndOpen(content, "税务类");
        click(detail, R.id.edit_tv);
        AskQuestionActivity edit = next(detail, AskQuestionActivity.class);
        assertEquals("编辑问答", text(edit.findViewById(android.R.id.content), R.id.pre_tv_title));
        assertEquals(content, text(edit.findViewById(android.R.id.content), R.id.editText));
        android.view.ViewGroup tags = edit.findViewById(R.id.category_tag);
        // The question was asked as 税务类, the third category tag, so child 2 is the one already
        // selected.
        assertTrue(tags.getChildAt(2).isSelected());
        pick(edit.findViewById(android.R.id.content), R.id.category_tag, "财务类");
        type(edit, R.id.editText, content + "（已改）");
        click(edit, R.id.pre_tv_operate);
        assertEquals("操作成功", toast());
        assertTrue(edit.isFinishing());
        idle();
        // After the edit screen finishes and the looper idles, the detail shows both the new
        // content and the new category.
        assertEquals(content + "（已改）", text(detail.findViewById(android.R.id.content), R.id.question_content));
        assertEquals("财务类", text(detail.findViewById(android.R.id.content), R.id.question_type));
    }
}
