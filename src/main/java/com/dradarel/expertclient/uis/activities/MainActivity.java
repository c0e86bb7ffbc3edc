/*
 * Runs the app's main screen, which has three bottom tabs (questions, messages, user) held by a
 * TabStripView. On start it builds the tabs and restores the saved selection. It then registers on
 * EventBus, binds the push registration id, routes any intent by its messageType extra, and
 * fetches the user profile. currentTag and currentFragment track the selected tab: onTabSelected
 * sets them, while onResume and onActivityResult look them up from currentTag if no selection has
 * come in yet. EventBus delivers TabEntity events, which switch tabs or close the screen, and
 * RegisterIdEntity events, which retry push binding; registration lasts from init until onDestroy.
 */
package com.dradarel.expertclient.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.widgets.TabStripView;
import com.dradarel.expertclient.R;
import com.dradarel.expertclient.data.ZZSharedPreferences;
import com.dradarel.expertclient.entity.RegisterIdEntity;
import com.dradarel.expertclient.entity.TabEntity;
import com.dradarel.expertclient.entity.UserEntity;
import com.dradarel.expertclient.nets.ZZNet;
import com.dradarel.expertclient.nets.ZZService;
import com.dradarel.expertclient.uis.activities.mine.OnlineFeedBackActivity;
import com.dradarel.expertclient.uis.fragments.FAQsFragment;
import com.dradarel.expertclient.uis.fragments.MessageFragment;
import com.dradarel.expertclient.uis.fragments.UserFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 主界面
 */

public class MainActivity extends BaseActivity implements TabStripView.OnTabSelectedListener {
    @BindView(R.id.tabBar)
    TabStripView tabBar;

    /**
     * Fragment of the selected tab. onActivityResult forwards results to it and onResume marks it
     * visible.
     */
    private BaseFragment currentFragment;
    /**
     * Key passed to tabBar.getCurrentFragment. It starts as the same text as the first tab's label
     * and is replaced by the holder tag on each tab selection.
     */
    private String currentTag;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast, because the difference from the current clock is far
     * above 2000.
     */
    private long logTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Set before the tabs exist, so a lookup made before any selection callback still has a
        // key.
        currentTag = "问答";
        initTab(savedInstanceState);
        // Events are handled on the main thread, so onChangeTab can touch tabBar directly.
        // onDestroy removes this registration.
        EventBus.getDefault().register(this);
        // Called here and again on each RegisterIdEntity event, because the stored push id may
        // still be empty at start. In that case this call sends nothing.
        initPushId();
        // Handles the intent that launched the screen. onNewIntent handles intents that arrive
        // later.
        dealOpenActivity(getIntent());
        // 用户信息
        getUserInfo();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dealOpenActivity(intent);
    }

    private void dealOpenActivity(Intent intent) {
        // A missing extra reads as 0, which falls through to default, so nothing opens.
        int messageType = intent.getIntExtra("messageType", 0);
        switch (messageType) {
            case 1:
                // 切换到消息选项卡
                tabBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabBar.setCurrentSelectedTab(1);
                    }
                }, 200);
                break;
            case 2:
                // 在线反馈
                startActivity(OnlineFeedBackActivity.class);
                break;
            case 3:
                // 问题分类消息
                Intent temp = new Intent(MainActivity.this, ClassificationMessageActivity.class);
                temp.putExtra("type", "QUESTION");
                startActivity(temp);
                break;
            default:
        }
    }

    /**
     * 选项卡初始化
     */
    private void initTab(Bundle savedInstanceState) {
        // 底部bar
        TabStripView.TabParam param0 = new TabStripView.TabParam(R.color.white_normal,
                R.mipmap.icon_faqs_nor, R.mipmap.icon_faqs_sec, "问答");
        // The order of addTab calls fixes the indices used by setCurrentSelectedTab and
        // TabEntity.getPos: 0 is questions, 1 is messages, 2 is user.
        tabBar.addTab(FAQsFragment.class, param0);
        TabStripView.TabParam param1 = new TabStripView.TabParam(R.color.white_normal,
                R.mipmap.message_nor, R.mipmap.message_sec, "消息");
        tabBar.addTab(MessageFragment.class, param1);
        TabStripView.TabParam param2 = new TabStripView.TabParam(R.color.white_normal,
                R.mipmap.icon_user_nor, R.mipmap.icon_user_sec, "我的");
        tabBar.addTab(UserFragment.class, param2);
        // Restoring comes after all three addTab calls, and the listener is attached only after
        // that.
        tabBar.onRestoreInstanceState(savedInstanceState);
        tabBar.setTabSelectListener(this);
    }

    /**
     * 当前fragment回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment == null) {
            // Resolves the fragment from currentTag when no tab selection has arrived since the
            // screen started.
            currentFragment = tabBar.getCurrentFragment(currentTag);
        }
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the tab bar state that initTab reads back through onRestoreInstanceState.
        tabBar.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentFragment == null) {
            currentFragment = tabBar.getCurrentFragment(currentTag);
        }
        if (currentFragment != null) {
            // Runs on every resume, so the current tab's fragment is told it is visible again
            // after the user returns from another screen.
            currentFragment.setUserVisibleHint(true);
        }
    }

    /**
     * 修改选项卡
     *
     * @param tabEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTab(TabEntity tabEntity) {
        // One event type serves two purposes: an exit flag closes the activity, and otherwise
        // getPos picks the tab by the indices set in initTab.
        if (tabEntity.isExit()) {
            finish();
        } else {
            if (tabBar != null)
                tabBar.setCurrentSelectedTab(tabEntity.getPos());
        }
    }

    /**
     * 获取注册ID成功
     *
     * @param registerIdEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterId(RegisterIdEntity registerIdEntity) {
        initPushId();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabStripView.ViewHolder viewHolder) {
        currentTag = viewHolder.tag;
        currentFragment = tabBar.getCurrentFragment(currentTag);
    }

    /**
     * 绑定推送ID
     */
    private void initPushId() {
        // Binding needs both a login token and a stored push id. If either is empty, no request is
        // made.
        if (!TextUtils.isEmpty(ZZNet.getInstance().getToken()) &&
                !ZZSharedPreferences.getJPushId().equals("")) {
            // The outcome is only logged. A failed bind is tried again only on the next
            // RegisterIdEntity event or the next init.
            ZZService.getInstance().bindDeviceId(ZZSharedPreferences.getJPushId()).
                    subscribe(new AbsAPICallback<JsonElement>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            Log.d("JPush", "[MainActivity] 绑定 Registration Id 失败");
                        }

                        @Override
                        public void onNext(JsonElement jsonElement) {
                            Log.d("JPush", "[MainActivity] 绑定 Registration Id 成功");
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and sets logTime to 10000. A press at 11500
        // ms gives 1500, which is under 2000, so the screen finishes. A press at 12500 ms instead
        // shows the toast again and resets logTime.
        if (currentTime - logTime < 2000) {
            finish();
        } else {
            showToast("再次点击退出");
            logTime = currentTime;
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // On success the profile is saved through ZZSharedPreferences and no view is updated here.
        // On failure only a toast is shown.
        ZZService.getInstance().getMyProfileInfo().subscribe(new AbsAPICallback<UserEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(UserEntity userEntity) {
                ZZSharedPreferences.saveUserBean(userEntity);
            }
        });

    }

    @Override
    public String getPageName() {
        return "主页面";
    }

}
