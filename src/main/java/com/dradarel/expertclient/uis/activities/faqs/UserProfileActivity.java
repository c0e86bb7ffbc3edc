/*
 * Shows one user's profile above a paged list of that user's behavior items, with pull-to-refresh
 * and load-more. mItems always starts with one placeholder BehaviorEntity whose account entity
 * carries the profile; behavior pages follow it. start passes the user id as an intent extra and
 * initViews reads it. loadData then fetches the profile (page 0 only) and the requested behavior
 * page in parallel. refreshComplete sets the state view, the page counter and whether load-more
 * stays on.
 */
package com.dradarel.expertclient.uis.activities.faqs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.PageListHelper;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.adapter.UserProfileAdapter;
import com.dradarel.expertclient.entity.qa.BehaviorEntity;
import com.dradarel.expertclient.entity.qa.QuestionAccountEntity;
import com.dradarel.expertclient.nets.ZZService;

public class UserProfileActivity extends BaseStateRefreshingLoadingActivity<BehaviorEntity> {

    /**
     * The header row item. It stays the same object for the screen's life: the profile reply only
     * swaps its account entity, and a page-0 refresh re-adds it at index 0.
     */
    private BehaviorEntity userProfileData;
    private ViewHolder userHeadHolder;

    /**
     * Id of the user shown; 0 when the starting intent has no "value_1" extra.
     */
    private int objectId;

    public static void start(Context context,int userId){

        Intent starter = new Intent(context, UserProfileActivity.class);
        starter.putExtra("value_1",userId);
        context.startActivity(starter);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        objectId = getIntent().getIntExtra("value_1",0);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Starts with an empty account entity so the header row has a non-null account before the
        // profile reply arrives. The non-null account also keeps onItemClick from treating the
        // header as a question.
        userProfileData = new BehaviorEntity();
        userProfileData.setQuestionAccountEntity(new QuestionAccountEntity());

        mItems.add(userProfileData);
    }

    @Override
    protected String getTitleText() {
        return "用户详情";
    }

    @Override
    protected MultiItemTypeAdapter<BehaviorEntity> getAdapter() {
        return new UserProfileAdapter(this, mItems);
    }

    @Override
    protected void loadData(final int page) {
        // Only a refresh (page 0) reloads the profile; later pages fetch behavior items only.
        if(page == 0) {
            ZZService.getInstance().getQuestionAccountBaseInfo(objectId).compose(this.<QuestionAccountEntity>bindLifeCycle()).subscribe(new AbsAPICallback<QuestionAccountEntity>() {
                @Override
                protected void onResultError(ApiException ex) {
                    showToast(ex.getDisplayMessage());
                }

                @Override
                public void onNext(QuestionAccountEntity questionAccountEntity) {
                    // A null reply leaves the previous profile in place.
                    if(questionAccountEntity != null) {
                        userProfileData.setQuestionAccountEntity(questionAccountEntity);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        // Sent without waiting for the profile request, so the two replies can arrive in either
        // order. Both only touch shared state and notify the adapter, so either order gives the
        // same list.
        ZZService.getInstance().userBehavior(objectId, page).compose(this.<PageListEntity<BehaviorEntity>>bindLifeCycle()).subscribe(new AbsAPICallback<PageListEntity<BehaviorEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                // The error text is read but not shown; the failure surfaces only through
                // refreshComplete(false).
                ex.getDisplayMessage();
                refreshComplete(false);
            }

            @Override
            public void onNext(PageListEntity<BehaviorEntity> behaviorEntityPageListEntity) {

                // A refresh rebuilds the list: old pages are dropped, but the header object is
                // kept at position 0.
                if(page == 0) {
                    mItems.clear();
                    mItems.add(userProfileData);
                }

                // A missing page body still counts as a successful load that adds no rows.
                if(behaviorEntityPageListEntity != null && behaviorEntityPageListEntity.getContent() != null) {
                    mItems.addAll(behaviorEntityPageListEntity.getContent());
                }
                refreshComplete(true);
            }
        });
    }

    /**
     * On failure at page 0 the error view is shown. A failed later page steps mCurrPage back, so
     * page 2 failing leaves it at 1 and the next load-more asks for page 2 again. With a PAGE_SIZE
     * of 10, a first page of 10 items gives 11 > 10 and keeps load-more on, while 9 items give 10
     * > 10 and turn it off.
     */
    @Override
    protected void refreshComplete(boolean loadSuccess) {
        if(loadSuccess){
            if(mCurrPage == 0){
                stateLayout.showContentView();
            }
        }else{
            if(mCurrPage == 0){
                stateLayout.showErrorView("加载失败");
            }
        }
        if(!loadSuccess && mCurrPage > 0){
            mCurrPage--;
        }
        mAdapter.notifyDataSetChanged();
        mSwipeRefreshHelper.refreshComplete();
        // mItems holds the header and every page so far, so only full pages leave load-more on.
        mSwipeRefreshHelper.setLoadMoreEnable(loadSuccess && mItems.size() > (mCurrPage + 1) * PageListHelper.PAGE_SIZE);
        // Only a load-more (page above 0) has a load-more indicator to close.
        if(mCurrPage > 0){
            mSwipeRefreshHelper.loadMoreComplete(true);
        }
    }

    /**
     * 动态设置header
     */
    public View getHeaderView(){
        // Inflated with a null parent, so the layout's root layout params are not applied. The new
        // holder is kept in userHeadHolder so updateUser can later fill these views.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_user_header,null);

        userHeadHolder = new ViewHolder(view);

        return view;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, BehaviorEntity behaviorEntity, int position) {
        super.onItemClick(view, viewHolder, behaviorEntity, position);
        // Behavior rows have no account entity; the header row does, so tapping the header opens
        // nothing.
        if(behaviorEntity != null && behaviorEntity.getQuestionAccountEntity() == null) {
            QuestionDetailActivity.start(this,behaviorEntity.getTargetId());
        }
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    /**
     * Holds the profile header views; updateUser copies one account's data into them.
     */
    public class ViewHolder{
        @BindView(R.id.user_portrait)
        ImageView userPortrait;
        @BindView(R.id.ll_professor_info)
        LinearLayout llProfessorInfo;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_sign)
        TextView tvUserSign;
        @BindView(R.id.user_gender)
        TextView userGender;
        @BindView(R.id.user_age)
        TextView userAge;
        @BindView(R.id.user_city)
        TextView userCity;
        @BindView(R.id.tv_professor_auth_info)
        TextView tvProfessorAuthInfo;

        ViewHolder(View view){
            // Fills the @BindView fields from the given header view.
            ButterKnife.bind(this,view);
        }

        public void updateUser(QuestionAccountEntity questionAccountEntity){
            // A null account leaves every view as it was.
            if(questionAccountEntity != null){

                GlideUtils.loadCircleImage(UserProfileActivity.this, questionAccountEntity.getHeadUrl(), userPortrait);
                tvUserName.setText(questionAccountEntity.getName());
                // A null signature shows as empty text rather than being passed to setText.
                tvUserSign.setText(questionAccountEntity.getSignature() == null ? "" : questionAccountEntity.getSignature());

                // 基本信息
                userGender.setText(questionAccountEntity.getGender());
                userAge.setText(questionAccountEntity.getAge());
                userCity.setText(questionAccountEntity.getAddress());

                // The professor block is made visible whenever any account is shown, even when all
                // three auth fields are null.
                llProfessorInfo.setVisibility(View.VISIBLE);

                String company = questionAccountEntity.getAuthCompany();
                String post = questionAccountEntity.getAuthPost();
                String title = questionAccountEntity.getAuthTitle();
                // Each present part is followed by one space and null parts are dropped. For
                // example, company "A", post null and title "T" give "A T ".
                tvProfessorAuthInfo.setText((company == null ? "" : company + " ") + (post == null ? "" : post + " ") + (title == null ? "" : title + " "));
            }
        }
    }
}
