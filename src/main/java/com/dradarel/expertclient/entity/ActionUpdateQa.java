/*
 * Immutable event object whose question id is fixed at construction.
 */
package com.dradarel.expertclient.entity;

/**
 * 问答有更新的事件，携带问题id（订阅者目前不读取）
 */
public class ActionUpdateQa {

    private long questionId;

    public ActionUpdateQa(long questionId) {
        this.questionId = questionId;
    }
}
