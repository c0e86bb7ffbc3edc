/*
 * Robolectric tests of the collection screen, which lists the questions that a new expert from
 * Mine.expert() has liked. The collect helper asks questions and likes each one through backend
 * calls, and liked counts the likes the server still holds, so each deletion on the screen is
 * checked against the server. The tests cover a deleted question in the list, opening a question,
 * deleting one entry after a confirm dialog, a full list that load-more must not repeat, and batch
 * deletion in edit mode.
 */
package com.dradarel.expertclient.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;
import com.dradarel.expertclient.uis.activities.mine.CollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dradarel.expertclient.TestSupport.open;
import static com.dradarel.expertclient.TestSupport.call;
import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static com.dradarel.expertclient.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends Mine {

    /** Asks the given questions as the expert of the token and collects each; returns their ids. */
    private static long[] collect(String token, String... contents) {
        // ids keeps the order of contents, so ids[i] belongs to contents[i].
        long[] ids = new long[contents.length];
        for (int i = 0; i < contents.length; i++) {
            ids[i] = call("question/add", token, "content", contents[i], "category", "15")
                    .getAsJsonObject().get("objectId").getAsLong();
            // Each question is liked right after it is created, so every one of them ends up in
            // the collection.
            call("socialContact/like", token, "id", String.valueOf(ids[i]));
        }
        return ids;
    }

    private static RecyclerView list(CollectionActivity collection) {
        return collection.findViewById(R.id.recycler_view);
    }

    private static int liked(String token) {
        // Counts the entries of the server's "content" array of liked questions, independent of
        // what the screen shows.
        return call("socialContact/myLike", token, "type", "QUESTION").getAsJsonObject().getAsJsonArray("content").size();
    }

    @Test
    public void collectedQuestionsOpenAndAreDeletedOneAfterAsking() {
        String token = expert();
        long[] ids = collect(token, "增值税专票丢失怎么办？", "个税汇算什么时候截止？", "这个问题后来删了");
        // The third question is deleted after it was liked, so it stays in the collection as a
        // deleted entry.
        call("question/delete", token, "id", String.valueOf(ids[2]));
        CollectionActivity collection = open(CollectionActivity.class, null);
        RecyclerView list = list(collection);
        assertEquals(3, list.getAdapter().getItemCount());
        // The collection lists the newest like first: row 0 is ids[2] (the deleted one) and row 1
        // is ids[1].
        View deleted = row(list, 0);
        assertEquals(View.VISIBLE, deleted.findViewById(R.id.collection_faqs_item_delete_icon).getVisibility());
        // Clicking a deleted question shows a toast instead of opening the question.
        deleted.performClick();
        assertEquals("该问答已被删除", toast());
        View row = row(list, 1);
        assertEquals("个税汇算什么时候截止？", text(row, R.id.collection_faqs_item_content));
        row.performClick();
        assertEquals(ids[1], started(collection, QuestionDetailActivity.class).getLongExtra("questionId", 0));

        // The icon on the row asks for confirmation before the entry is deleted; the positive
        // button removes it from the list and from the server.
        row.findViewById(R.id.collection_faqs_item_icon).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除这条收藏？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Of the three likes, only the one removed through the dialog is gone, which leaves 2.
        assertEquals(2, liked(token));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The collection comes whole from the server: loading "more" at its end shows each question once. */
    @Test
    public void aFullCollectionIsNotRepeatedByLoadMore() {
        String[] contents = new String[15];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = "问题" + i;
        }
        collect(expert(), contents);
        RecyclerView list = list(open(CollectionActivity.class, null));
        // Scrolling to index 14, the last of the 15 rows, triggers load-more; after idle() the
        // count must still be 15.
        row(list, 14);
        idle();
        assertEquals(15, list.getAdapter().getItemCount());
    }

    /** Edit, select, delete; an edit round with nothing selected only leaves the edit mode. */
    @Test
    public void batchDeleteRemovesTheSelectedAndARoundWithoutSelectionNeverHangs() {
        String token = expert();
        collect(token, "问题一", "问题二", "问题三");
        CollectionActivity collection = open(CollectionActivity.class, null);
        RecyclerView list = list(collection);
        // The first click on the right-hand title text enters edit mode and changes its label to
        // 删除.
        click(collection, R.id.pre_right_text);
        assertEquals("删除", text(collection.getWindow().getDecorView(), R.id.pre_right_text));
        row(list, 0).performClick();
        row(list, 2).performClick();
        // Clicking 删除 with rows 0 and 2 selected removes both, which leaves only the middle
        // question, 问题二.
        click(collection, R.id.pre_right_text);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("问题二", text(row(list, 0), R.id.collection_faqs_item_content));
        assertEquals(1, liked(token));
        // The progress dialog used for the deletion is kept, so the next round can check that no
        // new dialog was shown.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());

        // Entering edit mode and clicking 删除 with nothing selected shows no progress dialog and
        // only brings the label back to 编辑.
        click(collection, R.id.pre_right_text);
        click(collection, R.id.pre_right_text);
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertFalse(progress.isShowing());
        assertEquals("编辑", text(collection.getWindow().getDecorView(), R.id.pre_right_text));

        click(collection, R.id.pre_right_text);
        row(list, 0).performClick();
        click(collection, R.id.pre_right_text);
        assertEquals(0, liked(token));
        // With the last entry deleted and the collection empty, the click that would enter edit
        // mode shows a toast instead.
        click(collection, R.id.pre_right_text);
        assertEquals("你还未收藏问答", toast());
    }
}
