/*
 * A Handler that forwards each message to an IWeakHandler it holds only weakly.
 */
package com.leo.afbaselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.leo.afbaselibrary.listeners.IWeakHandler;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有接收者的 Handler，避免内存泄漏
 */
public class WeakHandler extends Handler {
    private final WeakReference<IWeakHandler> mOwner;

    public WeakHandler(IWeakHandler owner) {
        // The main looper makes handleMessage run on the UI thread, even when the handler is
        // created on another thread.
        super(Looper.getMainLooper());
        mOwner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        IWeakHandler owner = mOwner.get();
        // Once the owner has been garbage collected, the message is dropped silently.
        if (owner != null) {
            owner.handleMessage(msg);
        }
    }
}
