/*
 * Read-only message list row; createTime is a raw millisecond string.
 */
package com.dradarel.expertclient.entity;

/**
 * 消息列表项
 */
public class MessageEntity {

    private int objectId;
    private String title;
    private String createTime;  // 毫秒时间戳（数字字符串）
    private boolean read;

    public int getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * The only setter in the class, letting the read state change on an existing instance.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
