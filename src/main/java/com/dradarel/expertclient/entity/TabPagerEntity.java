/*
 * Tab title and type code; toString returns the title, so views that print the object show the
 * title.
 */
package com.dradarel.expertclient.entity;

/**
 * 标签页：标题和类型编码
 */
public class TabPagerEntity {

    private String title;
    private String code;

    public TabPagerEntity(String title, String code) {
        this.title = title;
        this.code = code;
    }

    @Override
    public String toString() {
        return title;
    }
}
