/*
 * One user-activity row: the question it refers to, when it happened in milliseconds and its text,
 * plus an optional account block filled on the client.
 */
package com.dradarel.expertclient.entity.qa;

/**
 * 用户动态（socialContact/userBehavior 的列表项）。
 * questionAccountEntity 只在本地使用：不为空时该项作为列表头显示用户信息。
 */
public class BehaviorEntity {

    private long targetId;      // 问题id
    private long createdDate;   // 毫秒时间戳
    private String content;
    private QuestionAccountEntity questionAccountEntity;

    public long getTargetId() {
        return targetId;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getContent() {
        return content;
    }

    public QuestionAccountEntity getQuestionAccountEntity() {
        return questionAccountEntity;
    }

    /**
     * The only setter in the class, since this field is filled locally rather than taken from the
     * server item.
     */
    public void setQuestionAccountEntity(QuestionAccountEntity questionAccountEntity) {
        this.questionAccountEntity = questionAccountEntity;
    }
}
