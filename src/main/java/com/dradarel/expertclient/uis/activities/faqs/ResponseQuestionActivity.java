/*
 * Reply screen for a question. It shows the questioner's avatar, name, date, category and question
 * text from the entity passed to start, then scrolls to the bottom of the scroll view. Submitting
 * and validation are inherited from ResponseActivity.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.qa.QuestionDetailEntity;
import com.dradarel.expertclient.utils.CategoryUtil;

public class ResponseQuestionActivity extends ResponseActivity {

    @BindView(R.id.questioner_avatar)
    ImageView avatar;
    @BindView(R.id.questioner_name)
    TextView questionerName;
    @BindView(R.id.question_date)
    TextView questionerDate;
    @BindView(R.id.question_type)
    TextView questionerType;
    @BindView(R.id.question_content)
    TextView questionContent;
    @BindView(R.id.response_scrollview)
    ScrollView scrollView;

    /**
     * The entity travels as a Parcelable under "entity", the key ResponseActivity reads.
     */
    public static void start(Context context, QuestionDetailEntity entity) {
        Intent starter = new Intent(context, ResponseQuestionActivity.class);
        starter.putExtra("entity", entity);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        // With no entity, the whole header is left as laid out and no scroll is scheduled.
        if (entity != null) {
            // The avatar and the name are skipped together when there is no account data.
            if (entity.getAccountResponse() != null) {
                GlideUtils.loadCircleImage(this, entity.getAccountResponse().getHeadUrl(), avatar);
                questionerName.setText(entity.getAccountResponse().getAccountName());
            }
            if (entity.getCategoryResponse() != null) {
                CategoryUtil.setCategory(entity.getCategoryResponse(), questionerType);
            }
            questionerDate.setText(TimeUtil.getYMdTime(entity.getCreateTime()));
            questionContent.setText(entity.getContent());
            // Posted with a 500 ms delay rather than run at once; fullScroll(FOCUS_DOWN) then
            // moves the scroll view to the end of its content.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 500);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_response_question;
    }
}
