/*
 * Base for fragments. onCreateView inflates the layout, binds views, creates the presenter with
 * the root view and then calls init. Each lifecycle callback pushes an event into one
 * BehaviorSubject, which bindLifeCycle hands to request streams. The presenter exists only from
 * onCreateView on, so the toast and progress helpers do nothing before that.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.afbaselibrary.mvp.presenters.BasePresenter;
import com.leo.afbaselibrary.utils.RxCheckLifeCycleTransformer;
import com.leo.afbaselibrary.utils.RxCheckLifeCycleTransformer.LifeCycleEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 碎片基类：创建视图、绑定视图、提示和进度框（经 mPresenter）、请求与生命周期绑定
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View mRoot;
    protected Unbinder unbinder;
    protected BasePresenter mPresenter;
    /**
     * Replays its latest event to each new subscriber, so a stream bound after a callback still
     * sees the current state.
     */
    protected BehaviorSubject<LifeCycleEvent> eventBehaviorSubject = BehaviorSubject.create();

    public abstract int getContentViewId();

    public abstract void init(Bundle savedInstanceState);

    public abstract String getPageName();

    protected abstract void dealLeackCanary();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        eventBehaviorSubject.onNext(LifeCycleEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBehaviorSubject.onNext(LifeCycleEvent.CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(getContentViewId(), container, false);
        // The Unbinder is kept so onDestroyView can release the views when the view goes away
        // while the fragment lives on.
        unbinder = ButterKnife.bind(this, mRoot);
        mPresenter = new BasePresenter(getActivity(), mRoot);
        eventBehaviorSubject.onNext(LifeCycleEvent.CREATE_VIEW);
        // init runs after binding, presenter creation and CREATE_VIEW, so subclasses can use all
        // three.
        init(savedInstanceState);
        return mRoot;
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBehaviorSubject.onNext(LifeCycleEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBehaviorSubject.onNext(LifeCycleEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events go out before super and start-up events after it, matching the activity
        // base.
        eventBehaviorSubject.onNext(LifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        eventBehaviorSubject.onNext(LifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        eventBehaviorSubject.onNext(LifeCycleEvent.DESTROY_VIEW);
        // The dialog is hidden and views are unbound whenever the view is torn down, which can
        // happen more than once in one fragment's life.
        hideProgress();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later onDestroyView skips unbinding; the next onCreateView binds again
            // with a new Unbinder.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        eventBehaviorSubject.onNext(LifeCycleEvent.DESTROY);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
        // Runs last, after the presenter is released and the platform's onDestroy has finished.
        dealLeackCanary();
    }

    @Override
    public void onDetach() {
        eventBehaviorSubject.onNext(LifeCycleEvent.DETACH);
        super.onDetach();
    }

    /**
     * 请求在视图销毁时结束，不再回调
     */
    public <T> Observable.Transformer<T, T> bindLifeCycle() {
        return new RxCheckLifeCycleTransformer<>(eventBehaviorSubject);
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        if (mPresenter != null) {
            mPresenter.showToast(msg);
        }
    }

    public void showProgressDialog(String msg) {
        if (mPresenter != null) {
            mPresenter.showProgressDialog(msg);
        }
    }

    public void hideProgress() {
        if (mPresenter != null) {
            mPresenter.hideProgress();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
