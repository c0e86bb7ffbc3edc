/*
 * Shows the signed-in user's profile screen. It has a pull-to-zoom header built in code, the name,
 * signature, up to three tags, a value rank row and a round avatar, plus entries that open the
 * profile, value, collection, question and settings screens. onCreateView does its own inflation
 * so the header, zoom and content parts are attached before ButterKnife binds. On each resume with
 * a saved token, the cached user from ZZSharedPreferences is shown if one exists; otherwise it is
 * fetched from ZZService, and setUserInfo caches it. When the token is empty, taps open
 * LoginActivity.
 */
package com.dradarel.expertclient.uis.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.leo.afbaselibrary.mvp.presenters.BasePresenter;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.RxCheckLifeCycleTransformer;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.UserEntity;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.login.LoginActivity;
import com.dradarel.expertclient.uis.activities.mine.CollectionActivity;
import com.dradarel.expertclient.uis.activities.mine.MyAskActivity;
import com.dradarel.expertclient.uis.activities.mine.MyValueActivity;
import com.dradarel.expertclient.uis.activities.mine.PersonalInfoActivity;
import com.dradarel.expertclient.uis.activities.mine.SettingActivity;
import com.dradarel.expertclient.utils.LeakCanaryUtils;

/**
 * 用户个人信息fragment
 */
public class UserFragment extends BaseFragment {

    @BindView(R.id.user_name)
    TextView name;
    @BindView(R.id.user_head_img)
    ImageView head_img;
    @BindView(R.id.label1)
    TextView label1;
    @BindView(R.id.label2)
    TextView label2;
    @BindView(R.id.label3)
    TextView label3;
    @BindView(R.id.user_rank)
    TextView rank;
    @BindView(R.id.user_sign)
    TextView sign;
    @BindView(R.id.user_rank_layout)
    LinearLayout layout;

    /**
     * Not a ButterKnife field, because it must be found and filled before bind runs.
     */
    private PullToZoomScrollViewEx scrollView;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_user;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container attaches the returned root itself.
        mRoot = LayoutInflater.from(getActivity()).inflate(getContentViewId(), container, false);
        scrollView = mRoot.findViewById(R.id.scroll_view);
        // Must run before ButterKnife.bind below, because the header, zoom and content views are
        // only added to the tree here.
        loadViewForCode();
        scrollView.setParallax(false);
        unbinder = ButterKnife.bind(this, mRoot);
        mPresenter = new BasePresenter(getActivity(), mRoot);
        // Signals the CREATE_VIEW lifecycle event on the inherited subject after the views are
        // ready, then hands over to init.
        eventBehaviorSubject.onNext(RxCheckLifeCycleTransformer.LifeCycleEvent.CREATE_VIEW);
        init(savedInstanceState);
        return mRoot;
    }

    private void loadViewForCode() {
        // With a null parent, the root layout attributes of each file are not turned into layout
        // params here; the three views are handed to scrollView as header, zoom and scroll
        // content.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.profile_head_zoom_view, null, false);
        View zoomView = LayoutInflater.from(getContext()).inflate(R.layout.profile_head_view, null, false);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.profile_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    /**
     * One handler for all eight ids, and every tap passes through the token check first.
     */
    @OnClick({R.id.user_personal_info, R.id.user_rank_layout, R.id.user_layout_personal_no_login
            , R.id.user_value, R.id.user_collection, R.id.user_more, R.id.user_answer, R.id.user_zz_back})
    @Override
    public void onClick(View view) {
        // An empty saved token means the user is not signed in, so any of the listed taps opens
        // LoginActivity, whatever its id.
        if (ZZSharedPreferences.getToken().isEmpty()) {
            startActivity(LoginActivity.class);
        } else {
            switch (view.getId()) {
                case R.id.user_personal_info://个人信息
                    startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                    break;
                // The rank row and the value entry both open MyValueActivity.
                case R.id.user_rank_layout:
                case R.id.user_value:
                    startActivity(new Intent(getContext(), MyValueActivity.class));
                    break;
                case R.id.user_collection:
                    startActivity(new Intent(getContext(), CollectionActivity.class));
                    break;
                case R.id.user_answer:
                    startActivity(new Intent(getContext(), MyAskActivity.class));
                    break;
                case R.id.user_more:
                    startActivity(new Intent(getContext(), SettingActivity.class));
                    break;
                // Opens login and finishes the host activity, leaving the login screen in its
                // place.
                case R.id.user_layout_personal_no_login:
                    startActivity(LoginActivity.class);
                    getActivity().finish();
                    break;
                // user_zz_back has no case, so a signed-in tap on it does nothing in this handler.
                default:
                    break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // Checks the token held by ZZNet, not the one in ZZSharedPreferences that onResume looked
        // at; with no token, no request is sent.
        if (!TextUtils.isEmpty(ZZNet.getInstance().getToken())) {
            ZZService.getInstance().getMyProfileInfo()
                    .subscribe(new AbsAPICallback<UserEntity>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(UserEntity userEntity) {
                            // A null profile only hides the rank row, and the other views keep
                            // what they already showed.
                            if (userEntity == null) {
                                layout.setVisibility(View.GONE);
                            } else {
                                setUserInfo(userEntity);
                            }
                        }
                    });
        }
    }

    /**
     * Caches the profile and then fills the views. Tags are comma separated: "a" (or "a,") shows
     * label1, "a,b" shows label1 and label2, "a,b,c" shows all three, and any entries after the
     * third are not shown.
     */
    private void setUserInfo(UserEntity userEntity) {
        if (userEntity != null) {
            // Saving first means the next onResume finds the cached bean and skips the network
            // call.
            ZZSharedPreferences.saveUserBean(userEntity);
            String nickName = userEntity.getNickname();
            String signature = userEntity.getSignature();
            name.setText(nickName);
            sign.setText(signature);
            String tags = userEntity.getTags();
            // A null or empty tag string hides all three labels.
            if (null == tags || tags.isEmpty()) {
                label1.setVisibility(View.GONE);
                label2.setVisibility(View.GONE);
                label3.setVisibility(View.GONE);
            } else {
                // String.split drops trailing empty entries, so "a," gives length 1 and lands in
                // the single-label branch below.
                if (tags.split(",").length > 1) {
                    String[] split = tags.split(",");
                    if (split.length == 2) {
                        label1.setVisibility(View.VISIBLE);
                        label1.setText(split[0]);
                        label2.setVisibility(View.VISIBLE);
                        label2.setText(split[1]);
                        label3.setVisibility(View.GONE);
                    } else {
                        label1.setVisibility(View.VISIBLE);
                        label1.setText(split[0]);
                        label2.setVisibility(View.VISIBLE);
                        label2.setText(split[1]);
                        label3.setVisibility(View.VISIBLE);
                        label3.setText(split[2]);
                    }
                } else {
                    label1.setVisibility(View.VISIBLE);
                    // Here split gave at most one entry, so stripping commas turns "a," into "a";
                    // a value made only of commas, such as ",", leaves label1 visible with empty
                    // text.
                    label1.setText(tags.replace(",", ""));
                    label2.setVisibility(View.GONE);
                    label3.setVisibility(View.GONE);
                }
            }

            //放置视图
            UserEntity.MyValueBean myValue = userEntity.getMyValue();
            // The rank row is shown only when a non-empty level string exists; a missing value
            // bean or an empty level hides it.
            if (myValue != null) {
                String myValueLevel = myValue.getMyValueLevel();
                if (myValueLevel != null && !myValueLevel.isEmpty()) {
                    layout.setVisibility(View.VISIBLE);
                    rank.setText(myValueLevel);
                } else {
                    layout.setVisibility(View.GONE);
                }
            } else {
                layout.setVisibility(View.GONE);
            }

            //填充用户头像
            UserEntity.HeadBean head = userEntity.getHead();
            // Without a head bean nothing is loaded, so the avatar keeps its previous image.
            if (head != null) {
                GlideUtils.loadCircleImage(getContext(), head.getUrl(), head_img);
            }
        }
    }

    private void setProperty(TextView tv) {
        tv.setPadding(ScreenUtil.dp2px(6.0f), ScreenUtil.dp2px(3.0f), ScreenUtil.dp2px(6.0f), ScreenUtil.dp2px(3.0f));
        tv.setBackgroundResource(R.drawable.bg_user_personal_info);
        tv.setTextColor(Color.parseColor("#587AFF"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The cached bean is preferred, and the network is asked only when
        // nothing is cached; while signed out, no profile data is applied.
        if (!ZZSharedPreferences.getToken().isEmpty()) {
            UserEntity userBean = ZZSharedPreferences.getUserBean();
            // A missing cached bean triggers the fetch, and that fetch fills the cache through
            // setUserInfo.
            if (userBean == null) {
                getUserInfo();
            } else {
                setUserInfo(userBean);
            }
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public String getPageName() {
        return "fragment-我的页面";
    }
}
