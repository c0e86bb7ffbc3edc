/*
 * Read-only expertise field: an id paired with its display name.
 */
package com.dradarel.expertclient.entity;

/**
 * 专家擅长领域
 */
public class RegionEntity {

    private int objectId;
    private String name;

    public int getObjectId() {
        return objectId;
    }

    public String getName() {
        return name;
    }
}
