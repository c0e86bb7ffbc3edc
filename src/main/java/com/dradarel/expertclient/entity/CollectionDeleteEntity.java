/*
 * Pairs an int id with a delete flag. Both are fixed at construction because there are no setters.
 */
package com.dradarel.expertclient.entity;

public class CollectionDeleteEntity {
    private int id;
    private boolean isDelete;

    public CollectionDeleteEntity(int id, boolean isDelete) {
        this.id = id;
        this.isDelete = isDelete;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public int getId() {
        return id;
    }


}
