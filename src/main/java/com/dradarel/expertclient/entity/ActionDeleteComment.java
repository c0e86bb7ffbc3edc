/*
 * Immutable event object holding the id of the reply that was deleted.
 */
package com.dradarel.expertclient.entity;

/**
 * 删除回复的事件，携带回复id
 */
public class ActionDeleteComment {

    private long commentId;

    public ActionDeleteComment(long commentId) {
        this.commentId = commentId;
    }

    public long getCommentId() {
        return commentId;
    }
}
