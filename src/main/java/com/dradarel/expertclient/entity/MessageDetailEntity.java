/*
 * Read-only message detail; the HTML content and the millisecond createTime string are stored raw,
 * so rendering and number parsing are up to the caller.
 */
package com.dradarel.expertclient.entity;

/**
 * 消息详情
 */
public class MessageDetailEntity {

    private String title;
    private String content;     // HTML
    private String createTime;  // 毫秒时间戳（数字字符串）
    private long targetId;      // 跳转的问题id，没有时为0

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getTargetId() {
        return targetId;
    }
}
