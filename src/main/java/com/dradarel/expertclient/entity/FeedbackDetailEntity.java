/*
 * Read-only detail of one feedback entry: the submitted title, content and time, plus the handled
 * flag with the handling message and time. Every time value is a plain string that is never parsed
 * here.
 */
package com.dradarel.expertclient.entity;

/**
 * 反馈详情。createTime、handleTime 为直接显示的文字（yyyy-MM-dd HH:mm:ss）
 */
public class FeedbackDetailEntity {

    private String title;
    private String content;
    private String createTime;
    private boolean handled;
    private String handleMessage;
    private String handleTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isHandled() {
        return handled;
    }

    public String getHandleMessage() {
        return handleMessage;
    }

    public String getHandleTime() {
        return handleTime;
    }
}
