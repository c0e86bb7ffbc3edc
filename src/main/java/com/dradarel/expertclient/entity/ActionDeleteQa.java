/*
 * Carries the id of one question to delete, as a long, set through the constructor or the setter.
 */
package com.dradarel.expertclient.entity;

public class ActionDeleteQa {

    private long qustionId;

    public ActionDeleteQa(long qustionId) {
        this.qustionId = qustionId;
    }

    public long getQustionId() {
        return qustionId;
    }

    public void setQustionId(long qustionId) {
        this.qustionId = qustionId;
    }
}
