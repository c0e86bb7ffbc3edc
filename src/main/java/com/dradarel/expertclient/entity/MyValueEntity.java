/*
 * Read-only value score, its level and an HTML explanation, all held as strings.
 */
package com.dradarel.expertclient.entity;

/**
 * 我的价值
 */
public class MyValueEntity {

    private String myValue;
    private String myValueLevel;
    private String content;     // HTML 说明

    public String getMyValue() {
        return myValue;
    }

    public String getMyValueLevel() {
        return myValueLevel;
    }

    public String getContent() {
        return content;
    }
}
