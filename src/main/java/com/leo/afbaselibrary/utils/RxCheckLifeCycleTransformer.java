/*
 * Ends an RxJava 1 stream once a page or fragment reaches view-destroy, destroy or detach. The
 * owner pushes its lifecycle events into a BehaviorSubject. When the transformer is applied with
 * compose, call ties takeUntil to the filtered subject, so at the first such event the stream
 * completes and the source is unsubscribed.
 */
package com.leo.afbaselibrary.utils;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 绑定生命周期：页面销毁（或碎片的视图销毁）时结束请求流，不再回调
 */
public class RxCheckLifeCycleTransformer<T> implements Observable.Transformer<T, T> {

    public enum LifeCycleEvent {
        ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
    }

    private final BehaviorSubject<LifeCycleEvent> lifeCycleSubject;

    public RxCheckLifeCycleTransformer(BehaviorSubject<LifeCycleEvent> lifeCycleSubject) {
        this.lifeCycleSubject = lifeCycleSubject;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        // BehaviorSubject replays its latest event to each new subscriber, so a stream composed
        // after DESTROY was already emitted ends before delivering any item.
        return source.takeUntil(lifeCycleSubject.filter(new Func1<LifeCycleEvent, Boolean>() {
            @Override
            public Boolean call(LifeCycleEvent event) {
                return event == LifeCycleEvent.DESTROY_VIEW || event == LifeCycleEvent.DESTROY
                        || event == LifeCycleEvent.DETACH;
            }
        }));
    }
}
