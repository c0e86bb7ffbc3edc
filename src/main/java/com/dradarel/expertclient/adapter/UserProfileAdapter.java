/*
 * Shows a user's profile as a list mixing a header row with activity rows. An item carrying a
 * QuestionAccountEntity is drawn with the header layout, view type 1; every other item uses the
 * trend layout, view type 2. The two isForViewType checks are exact opposites, so each item
 * matches one delegate.
 */
package com.dradarel.expertclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.entity.qa.BehaviorEntity;
import com.dradarel.expertclient.entity.qa.QuestionAccountEntity;

import java.util.List;

public class UserProfileAdapter extends MultiItemTypeAdapter<BehaviorEntity> {

    public UserProfileAdapter(Context context, List<BehaviorEntity> datas) {
        super(context, datas);
        addItemViewDelegate(1, new ItemViewDelegate<BehaviorEntity>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_user_header;
            }

            @Override
            public boolean isForViewType(BehaviorEntity item, int position) {
                return item.getQuestionAccountEntity() != null;
            }

            @Override
            public void convert(CommonHolder holder, BehaviorEntity behaviorEntity, int position) {
                // The header shows name, signature, gender, age and city from the account entity,
                // with a null signature shown as empty.
                QuestionAccountEntity item = behaviorEntity.getQuestionAccountEntity();
                ImageView userPortrait = holder.getView(R.id.user_portrait);
                GlideUtils.loadCircleImage(mContext, item.getHeadUrl(), userPortrait);

                holder.setText(R.id.tv_user_name, item.getName());
                holder.setText(R.id.tv_user_sign, item.getSignature() == null ? "" : item.getSignature());
                holder.setText(R.id.user_gender, item.getGender());
                holder.setText(R.id.user_age, item.getAge());
                holder.setText(R.id.user_city, item.getAddress());
                View llProfessor = holder.getView(R.id.ll_professor_info);

                // The professor block is made visible for every header, whatever the auth fields
                // hold.
                llProfessor.setVisibility(View.VISIBLE);

                String company = item.getAuthCompany();
                String post = item.getAuthPost();
                String title = item.getAuthTitle();
                // Each non-null auth field is followed by a space and null ones are left out;
                // company A, post null and title T give "A T ", and all three null give an empty
                // string.
                holder.setText(R.id.tv_professor_auth_info, (company == null ? "" : company + " ") +
                        (post == null ? "" : post + " ") + (title == null ? "" : title + " ")
                );


            }
        });

        addItemViewDelegate(2, new ItemViewDelegate<BehaviorEntity>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_qa_trends;
            }

            @Override
            public boolean isForViewType(BehaviorEntity item, int position) {
                return item.getQuestionAccountEntity() == null;
            }

            @Override
            public void convert(CommonHolder holder, BehaviorEntity behaviorEntity, int position) {
                // Trend rows show only the creation time, without seconds, and the content text.
                holder.setText(R.id.answer_date, TimeUtil.getAllTimeNoSecond(behaviorEntity.getCreatedDate()));

                holder.setText(R.id.tv_trend_desc, behaviorEntity.getContent());
            }
        });
    }


}
