/*
 * Holds the long id of a question to delete; the id is fixed at construction.
 */
package com.dradarel.expertclient.entity;

/**
 * 删除提问的实体
 */
public class DeleteQuestionEntity {

    private long id;

    public DeleteQuestionEntity(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
