/*
 * Binds a list of AnswerDetailEntity replies into rows of two layouts: expert rows, chosen when
 * isProfessor() is true, and rows for every other reply. Each delegate's convert fills one row
 * from its entity and wires its taps. User actions (quote, like, score, delete) are not carried
 * out here but forwarded with the entity and its bound position to the OnOperateInterface given to
 * setOnOperateInterface. Delete first goes through showDialog, which asks for confirmation and
 * only then calls onDelete. Avatar taps open UserProfileActivity directly when the entity carries
 * account data.
 */
package com.dradarel.expertclient.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.qa.AnswerDetailEntity;
import com.dradarel.expertclient.entity.qa.ProfessorEntity;
import com.dradarel.expertclient.uis.activities.faqs.UserProfileActivity;
import com.dradarel.expertclient.uis.widgets.ratingbar.RatingBarView;
import com.dradarel.expertclient.utils.FormatUtils;

import java.util.List;

public class AnswerDetailAdapter extends MultiItemTypeAdapter<AnswerDetailEntity> {
    /**
     * Receiver of row actions; it stays null until setOnOperateInterface is called, and every
     * click handler checks it first, so taps made before then are ignored.
     */
    OnOperateInterface onOperateInterface;
    /**
     * Kept because showDialog builds its AlertDialog from it, so it must be a context that can
     * show a dialog window, such as an Activity.
     */
    private Context context;

    public AnswerDetailAdapter(Context context, List<AnswerDetailEntity> datas) {
        super(context, datas);
        // Both delegates are registered, and their isForViewType tests are exact opposites, so
        // every item matches exactly one layout whatever its other flags are.
        addItemViewDelegate(new ExpertViewDelegate());
        addItemViewDelegate(new MyselfViewDelegate());
        this.context = context;
    }

    private class ExpertViewDelegate implements ItemViewDelegate<AnswerDetailEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_expert_answer;
        }

        @Override
        public boolean isForViewType(AnswerDetailEntity item, int position) {
            // The complement of MyselfViewDelegate.isForViewType; changing one test without the
            // other would leave some items with no matching delegate, or with more than one.
            return item.isProfessor();
        }

        @Override
        public void convert(CommonHolder holder, final AnswerDetailEntity answerDetailEntity, final int position) {
            RatingBarView ratingBarView = holder.getView(R.id.rating_view);
            // The rating bar takes an int, so the cast drops any fractional part of the score; a
            // score of 4.7 would fill four units, and the star text further down truncates the
            // same way.
            ratingBarView.setRating((int) answerDetailEntity.getScore());
            // Missing account data falls back to an empty image URL here and an empty name below,
            // so a reply without an account still binds instead of failing on a null account.
            holder.setCircleImage(R.id.answer_avatar, answerDetailEntity.getAccountResponse() == null ? "" : answerDetailEntity.getAccountResponse().getHeadUrl());
            holder.setOnClickListener(R.id.answer_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at tap time; with no account the avatar tap does nothing.
                    if (answerDetailEntity.getAccountResponse() != null)
                        UserProfileActivity.start(mContext, answerDetailEntity.getAccountResponse().getObjectId());
                }
            });
            holder.setTextNotHide(R.id.answer_name, answerDetailEntity.getAccountResponse() == null ? "" : answerDetailEntity.getAccountResponse().getAccountName());
            holder.setText(R.id.answer_date, TimeUtil.getAllTime(answerDetailEntity.getCreateTime()));
            // The action button has three exclusive modes, checked in order: delete wins over
            // quote when both flags are set, and with neither flag set the button is hidden.
            if (answerDetailEntity.isCanDelete()) {
                holder.setText(R.id.response, "删除");
                holder.setOnClickListener(R.id.response, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog(answerDetailEntity, position);
                    }
                });
            } else if (answerDetailEntity.isCanComment()) {
                // Quote mode forwards the entity and position to onResponse; nothing in the row
                // changes here.
                holder.setText(R.id.response, "引用");
                holder.setOnClickListener(R.id.response, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onOperateInterface != null)
                            onOperateInterface.onResponse(answerDetailEntity, position);
                    }
                });
            } else {
                holder.setVisible(R.id.response, false);
            }

            // A quoted parent is shown only when both its text and its author name are non-empty;
            // if either is missing, the reference block is hidden.
            if (!TextUtils.isEmpty(answerDetailEntity.getParentComment()) && !TextUtils.isEmpty(answerDetailEntity.getParentAccountName())) {
                holder.setVisible(R.id.comment_ref, true);
                holder.setText(R.id.comment_ref, FormatUtils.formatRefText(answerDetailEntity.getParentAccountName(), answerDetailEntity.getParentComment(), null));
            } else {
                holder.setVisible(R.id.comment_ref, false);
            }

            holder.setText(R.id.answer_content, answerDetailEntity.getComment() + "");
            holder.setText(R.id.like, answerDetailEntity.getFabulous() + "");
            // The expert info block depends only on professor data being present; without it the
            // whole block, labels included, is hidden.
            ProfessorEntity professorEntity = answerDetailEntity.getProfessorResponse();
            if (professorEntity != null) {
                holder.getView(R.id.expert_info).setVisibility(View.VISIBLE);
                String str = professorEntity.getTags();
                // Tags come as one comma-separated string shown in at most three labels; a null or
                // empty string hides all three.
                if (str != null && !str.isEmpty()) {
                    // Java's split drops trailing empty strings, so "a,b" gives two parts, while
                    // "a," gives only one and falls through to the single-label branch below.
                    if (str.split(",").length > 1) {
                        String arr[] = str.split(",");
                        if (arr.length == 2) {
                            holder.setVisible(R.id.expert_label1, true);
                            holder.setText(R.id.expert_label1, arr[0]);
                            holder.setVisible(R.id.expert_label2, true);
                            holder.setText(R.id.expert_label2, arr[1]);
                            holder.setVisible(R.id.expert_label3, false);
                        } else {
                            // Three or more parts: the first three are shown and any further tags
                            // are not displayed; this branch never hides a label.
                            holder.setVisible(R.id.expert_label1, true);
                            holder.setText(R.id.expert_label1, arr[0]);
                            holder.setVisible(R.id.expert_label2, true);
                            holder.setText(R.id.expert_label2, arr[1]);
                            holder.setVisible(R.id.expert_label3, true);
                            holder.setText(R.id.expert_label3, arr[2]);
                        }
                    } else {
                        holder.setVisible(R.id.expert_label1, true);
                        // Only one part: commas are stripped, so a tag string of "a," still
                        // displays as "a".
                        holder.setText(R.id.expert_label1, str.replace(",", ""));
                        holder.setVisible(R.id.expert_label2, false);
                        holder.setVisible(R.id.expert_label3, false);
                    }
                } else {
                    holder.setVisible(R.id.expert_label1, false);
                    holder.setVisible(R.id.expert_label2, false);
                    holder.setVisible(R.id.expert_label3, false);
                }

            } else {
                holder.getView(R.id.expert_info).setVisibility(View.GONE);
            }

            //是否赞过
            if (answerDetailEntity.isAlreadyPraise()) {
                // An existing like shows the selected state and removes the listener, so another
                // tap cannot send a second onPraise; the count comes from getFabulous() and is not
                // changed here.
                holder.getView(R.id.like).setSelected(true);
                holder.setOnClickListener(R.id.like, null);
            } else {
                holder.getView(R.id.like).setSelected(false);
                holder.setOnClickListener(R.id.like, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onOperateInterface != null)
                            onOperateInterface.onPraise(answerDetailEntity, position);
                    }
                });
            }

            // 显示评价按钮
            if (!answerDetailEntity.isCommentScore() && answerDetailEntity.isCanScore()) {
                // The score button appears only when the reply is not yet scored and scoring is
                // allowed; otherwise its listener is cleared as well as the button hidden.
                holder.setVisible(R.id.score_btn, true);
                holder.setOnClickListener(R.id.score_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onOperateInterface != null)
                            onOperateInterface.onScore(answerDetailEntity, position);
                    }
                });
            } else {
                holder.setOnClickListener(R.id.score_btn, null);
                holder.setVisible(R.id.score_btn, false);
            }
            // 是否打过分
            if (!answerDetailEntity.isCommentScore()) {
                // The score status does not depend on canScore: unscored replies show the
                // not-rated hint, and scored ones show the truncated star count, so a score of 3
                // reads as "（3星）".
                holder.setText(R.id.expert_hint, "(未评价)");
                holder.setVisible(R.id.expert_hint, true);
                holder.setVisible(R.id.score, false);
            } else {
                holder.setVisible(R.id.expert_hint, false);
                holder.setVisible(R.id.score, true);
                holder.setText(R.id.score, "（" + (int) answerDetailEntity.getScore() + "星）");
            }
        }
    }

    /**
     * Layout for replies whose isProfessor() is false; it binds the same avatar, name, date,
     * quote, action button and like logic as the expert row, but has no tags, rating or scoring.
     */
    private class MyselfViewDelegate implements ItemViewDelegate<AnswerDetailEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_myself_answer;
        }

        @Override
        public boolean isForViewType(AnswerDetailEntity item, int position) {
            return !item.isProfessor();
        }

        @Override
        public void convert(final CommonHolder holder,final AnswerDetailEntity answerDetailEntity, final int position) {

            holder.setCircleImage(R.id.answer_avatar, answerDetailEntity.getAccountResponse() == null ? "" : answerDetailEntity.getAccountResponse().getHeadUrl());
            holder.setOnClickListener(R.id.answer_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (answerDetailEntity.getAccountResponse() != null)
                        UserProfileActivity.start(mContext, answerDetailEntity.getAccountResponse().getObjectId());
                }
            });
            holder.setTextNotHide(R.id.answer_name, answerDetailEntity.getAccountResponse() == null ? "" : answerDetailEntity.getAccountResponse().getAccountName());
            holder.setText(R.id.answer_date, TimeUtil.getAllTime(answerDetailEntity.getCreateTime()));
            if (!TextUtils.isEmpty(answerDetailEntity.getParentComment()) && !TextUtils.isEmpty(answerDetailEntity.getParentAccountName())) {
                holder.setVisible(R.id.comment_ref, true);
                holder.setText(R.id.comment_ref, FormatUtils.formatRefText(answerDetailEntity.getParentAccountName(), answerDetailEntity.getParentComment(), null));
            } else {
                holder.setVisible(R.id.comment_ref, false);
            }
            // Same precedence as the expert row: delete over quote, and hidden when neither flag
            // is set.
            if (answerDetailEntity.isCanDelete()) {
                holder.setText(R.id.response, "删除");
                holder.setOnClickListener(R.id.response, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog(answerDetailEntity, position);
                    }
                });
            } else if (answerDetailEntity.isCanComment()) {
                holder.setText(R.id.response, "引用");
                holder.setOnClickListener(R.id.response, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onOperateInterface != null)
                            onOperateInterface.onResponse(answerDetailEntity, position);
                    }
                });
            } else {
                holder.setVisible(R.id.response, false);
            }

            holder.setText(R.id.like, answerDetailEntity.getFabulous() + "");
            holder.setText(R.id.answer_content, answerDetailEntity.getComment() + "");
            if (answerDetailEntity.isAlreadyPraise()) {
                holder.getView(R.id.like).setSelected(true);
                holder.setOnClickListener(R.id.like, null);
            } else {
                holder.getView(R.id.like).setSelected(false);
                holder.setOnClickListener(R.id.like, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onOperateInterface != null)
                            onOperateInterface.onPraise(answerDetailEntity, position);
                    }
                });
            }
        }
    }

    /**
     * Asks for confirmation before deleting; only the positive button reaches onDelete, with the
     * entity and position captured when the row was bound. The removal itself, including taking
     * the item out of the list, is left to the listener.
     */
    public void showDialog(final AnswerDetailEntity answerDetailEntity, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否删除回复？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (onOperateInterface != null)
                    onOperateInterface.onDelete(answerDetailEntity, position);
            }
        });
        // Cancel only closes the dialog; no callback is sent.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Row action callbacks, each given the entity and the position it had when bound: onScore from
     * the score button, onResponse from quote mode, onPraise from a like button not yet selected,
     * and onDelete after the dialog is confirmed.
     */
    public interface OnOperateInterface {
        void onScore(AnswerDetailEntity model, int pos);

        void onResponse(AnswerDetailEntity model, int pos);

        void onPraise(AnswerDetailEntity model, int pos);

        void onDelete(AnswerDetailEntity model, int pos);
    }

    /**
     * Replaces any earlier listener; passing null stops all actions from being forwarded.
     */
    public void setOnOperateInterface(OnOperateInterface onOperateInterface) {
        this.onOperateInterface = onOperateInterface;
    }
}
