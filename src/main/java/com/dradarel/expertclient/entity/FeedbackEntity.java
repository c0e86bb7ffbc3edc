/*
 * Read-only feedback list row holding its id, its title and whether it has been handled.
 */
package com.dradarel.expertclient.entity;

/**
 * 反馈列表项
 */
public class FeedbackEntity {

    private int objectId;
    private String title;
    private boolean handled;    // 是否已回复

    public int getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHandled() {
        return handled;
    }
}
