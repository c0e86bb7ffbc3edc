/*
 * Binds each question to a list row: the asker's avatar, name and date, an optional category,
 * content cut to 200 characters, reply, view and like counts, and a block for the first expert
 * comment. Tapping the avatar opens that asker's profile when the question carries account data.
 */
package com.dradarel.expertclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.qa.QuestionListEntity;
import com.dradarel.expertclient.uis.activities.faqs.UserProfileActivity;
import com.dradarel.expertclient.utils.CategoryUtil;

import java.util.List;

/**
 * des:难题会诊列表适配器
 */
public class QuestionListAdapter extends BaseAdapter<QuestionListEntity> {


    public QuestionListAdapter(Context context, int layoutId, List<QuestionListEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonHolder holder, final QuestionListEntity item, int position) {
        // The hard-question badge is set on both branches, shown only when isDifficult is true.
        if (item.isDifficult()) {
            holder.setVisible(R.id.hard_question_tv, true);
        } else {
            holder.setVisible(R.id.hard_question_tv, false);
        }
        // The account is checked at click time, so a question without account data ignores the
        // tap.
        holder.setOnClickListener(R.id.questioner_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getAccountResponse() != null) {
                    UserProfileActivity.start(mContext, item.getAccountResponse().getObjectId());
                }
            }
        });
        // Without account data the avatar loads with a null URL and the name below shows as empty.
        GlideUtils.loadCircleImage(mContext,
                item.getAccountResponse() == null ? null : item.getAccountResponse().getHeadUrl(),
                holder.getView(R.id.questioner_avatar));
        holder.setText(R.id.questioner_name, item.getAccountResponse() == null ? "" : item.getAccountResponse().getAccountName()
        );
        holder.setText(R.id.question_date, TimeUtil.getAllTime(item.getCreateTime()));
        TextView tvCategory = holder.getView(R.id.question_type);
        // The category view is hidden when no category is attached, and filled only otherwise.
        holder.setVisible(R.id.question_type, item.getCategoryResponse() != null);
        if (item.getCategoryResponse() != null) {
            CategoryUtil.setCategory(item.getCategoryResponse(), tvCategory);
        }

        String content = item.getContent();
        // Content longer than 200 characters keeps its first 200 and gains an ellipsis, so 250
        // characters become 203.
        if (content.length() > 200) {
            content = content.substring(0, 200) + "...";
        }
        holder.setText(R.id.question_content, content);
        // Counts are concatenated onto an empty string so setText receives the number as text.
        holder.setText(R.id.response_count, "" + item.getCommentQuantity());
        holder.setText(R.id.scan_count, "" + item.getViewQuantity());
        holder.setText(R.id.collection_count, "" + item.getLikeQuantity());
        holder.setText(R.id.expert_count, item.getProfessorCommentNum() + "专家回复");
        // The expert block is shown only when there is a first expert comment with a professor
        // attached; each other case sets it to GONE.
        QuestionListEntity.FirstProfessorComment fristProfessorComment = item.getFristProfessorComment();
        if (fristProfessorComment != null) {
            QuestionListEntity.FirstProfessorComment.ProfessorResponseBean professorResponse = fristProfessorComment.getProfessorResponse();
            if (professorResponse != null) {
                holder.getView(R.id.expert_info).setVisibility(View.VISIBLE);

                holder.setText(R.id.expert_name, professorResponse.getNickname());
                // Tags are one comma-separated string. Null or empty hides all three labels, and
                // one part ("a" or "a,") shows as one label. Exactly two parts, such as "a,b", show
                // two labels. More show the first three parts, so "a,b,c,d" shows a, b and c.
                String labels = professorResponse.getTags();
                if (labels == null || labels.isEmpty()) {
                    holder.setVisible(R.id.expert_label1, false);

                    holder.setVisible(R.id.expert_label2, false);

                    holder.setVisible(R.id.expert_label3, false);
                } else {
                    // String.split drops trailing empty parts, so "a," yields one part and falls
                    // to the single-label branch, while ",b" yields two parts and shows an empty
                    // first label.
                    if (labels.split(",").length > 1) {
                        String[] split = labels.split(",");
                        if (split.length == 2) {
                            holder.setVisible(R.id.expert_label1, true);
                            holder.setText(R.id.expert_label1, split[0]);
                            holder.setVisible(R.id.expert_label2, true);
                            holder.setText(R.id.expert_label2, split[1]);
                            holder.setVisible(R.id.expert_label3, false);
                        } else {
                            holder.setVisible(R.id.expert_label1, true);
                            holder.setText(R.id.expert_label1, split[0]);

                            holder.setVisible(R.id.expert_label2, true);
                            holder.setText(R.id.expert_label2, split[1]);

                            holder.setVisible(R.id.expert_label3, true);
                            holder.setText(R.id.expert_label3, split[2]);
                        }
                    } else {
                        holder.setVisible(R.id.expert_label1, true);
                        // One part means any commas are trailing, as in "a," or ",", and replace
                        // strips them, so "," shows one empty label.
                        holder.setText(R.id.expert_label1, labels.replace(",", ""));

                        holder.setVisible(R.id.expert_label2, false);


                        holder.setVisible(R.id.expert_label3, false);
                    }
                }

                // The comment text is set only on the path where the expert block is made visible.
                holder.setText(R.id.expert_content, fristProfessorComment.getComment());
            } else {
                holder.getView(R.id.expert_info).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.expert_info).setVisibility(View.GONE);
        }


    }


}
