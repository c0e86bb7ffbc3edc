/*
 * Read-only push message payload with a numeric type and a title.
 */
package com.dradarel.expertclient.entity;

/**
 * 极光推送自定义消息
 */
public class PushMessageEntity {

    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
