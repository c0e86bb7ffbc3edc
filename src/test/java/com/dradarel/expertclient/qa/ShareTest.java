/*
 * Robolectric test of sharing a loaded question. For each of the five share targets it opens the
 * share dialog from the right title-bar button and taps the target. It then checks that the dialog
 * closed and that a chooser started with text holding the question's content and link.
 */
package com.dradarel.expertclient.qa;

import android.content.Intent;
import android.view.View;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.uis.activities.faqs.QuestionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dradarel.expertclient.TestSupport.click;
import static com.dradarel.expertclient.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each share target hands the loaded question's content and link to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends Qa {

    @Test
    public void eachTargetSharesTheContentAndTheLink() {
        String content = unique("分享问题");
        QuestionDetailActivity detail = askAndOpen(content, "税务类");
        // The expected link is the server base from the expert.baseUrl system property, then
        // share/question/ and the question id.
        String link = System.getProperty("expert.baseUrl") + "share/question/" + idOf(detail);
        int[] targets = {R.id.share_wechat, R.id.share_wechat_moments, R.id.share_qq, R.id.share_qzone, R.id.share_sina};
        for (int target : targets) {
            // The dialog closes after each target, so it is opened anew on every pass.
            click(detail, R.id.pre_v_right);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Only the listed targets are offered; the "more" entry stays hidden.
            assertEquals(View.GONE, dialog.findViewById(R.id.share_more).getVisibility());
            dialog.findViewById(target).performClick();
            idle();
            assertFalse(dialog.isShowing());
            // Taking the next started activity consumes it, so each pass reads the chooser its own
            // tap started.
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the actual send intent in EXTRA_INTENT, and the shared text is
            // read from that inner intent.
            String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.contains(content) && text.contains(link));
        }
    }
}
