/*
 * Base for every screen. onCreate sets the layout, binds views, publishes lifecycle events and
 * then calls the subclass's init. Each lifecycle callback pushes an event into one
 * BehaviorSubject, which bindLifeCycle hands to request streams. Toasts and the progress dialog go
 * through one presenter made with the activity. checkPermission keeps a listener and a rationale
 * between the permission request and its result.
 */
package com.leo.afbaselibrary.uis.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.leo.afbaselibrary.mvp.presenters.BasePresenter;
import com.leo.afbaselibrary.utils.RxCheckLifeCycleTransformer;
import com.leo.afbaselibrary.utils.RxCheckLifeCycleTransformer.LifeCycleEvent;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 所有页面的基类：设置布局、绑定视图、进度框和提示（经 BasePresenter）、权限申请、请求与生命周期绑定
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_PERMISSION = 0x1001;

    /**
     * Receives each lifecycle event. Being a BehaviorSubject, it replays the latest event to every
     * new subscriber, so a stream bound late still sees the current state.
     */
    private final BehaviorSubject<LifeCycleEvent> eventBehaviorSubject = BehaviorSubject.create();
    private Unbinder unbinder;
    /**
     * Created as the object is built, so unlike the fragment's presenter it is never null here.
     */
    private final BasePresenter mPresenter = new BasePresenter(this);
    /**
     * Set only while a permission request is pending; the result callback reads this listener and
     * clears it.
     */
    private CheckPermListener mCheckPermListener;
    private String mPermRationale;

    public abstract int getContentViewId();

    public abstract void init(Bundle savedInstanceState);

    public abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyArticleActivity 返回 0：没有布局
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
        // Binding runs after setContentView, so annotated views are found in the inflated layout.
        // init runs last, so subclasses see bound views and the CREATE event has already been
        // sent.
        unbinder = ButterKnife.bind(this);
        eventBehaviorSubject.onNext(LifeCycleEvent.CREATE);
        init(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventBehaviorSubject.onNext(LifeCycleEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBehaviorSubject.onNext(LifeCycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events are sent before super, while the activity is still in the state being
        // left; start-up events are sent after super.
        eventBehaviorSubject.onNext(LifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        eventBehaviorSubject.onNext(LifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 子类可能在自己的代码前后各调一次 super.onDestroy()
        eventBehaviorSubject.onNext(LifeCycleEvent.DESTROY);
        mPresenter.hideProgress();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second onDestroy call skips unbinding.
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * 请求在页面销毁时结束，不再回调
     */
    public <T> Observable.Transformer<T, T> bindLifeCycle() {
        return new RxCheckLifeCycleTransformer<>(eventBehaviorSubject);
    }

    public void showToast(String msg) {
        mPresenter.showToast(msg);
    }

    /**
     * 显示进度框；已显示时只更新文字
     */
    public void showProgressDialog(String msg) {
        mPresenter.showProgressDialog(msg);
    }

    public void hideProgress() {
        mPresenter.hideProgress();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 检查权限，缺少的先申请，全部授予后回调 listener
     *
     * @param rationale 被拒绝时的提示
     */
    public void checkPermission(CheckPermListener listener, String rationale, String... perms) {
        // Only permissions not yet granted are requested. If none are missing, the listener runs
        // at once and nothing is stored.
        List<String> missing = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.agreeAllPermission();
            }
            return;
        }
        mCheckPermListener = listener;
        mPermRationale = rationale;
        // One fixed request code is used, so a second checkPermission before the first result
        // overwrites the stored listener and rationale.
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        // An empty result array, which the platform gives for an interrupted request, counts as
        // denied; otherwise every result must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        CheckPermListener listener = mCheckPermListener;
        // Cleared before calling, so one request runs its listener at most once.
        mCheckPermListener = null;
        if (granted && listener != null) {
            listener.agreeAllPermission();
        } else if (!granted) {
            // On denial the stored rationale is shown as a toast, and the listener is dropped.
            showToast(mPermRationale);
        }
    }

    public interface CheckPermListener {
        void agreeAllPermission();
    }
}
