/*
 * Read-only wrapper holding one HTML string for a static page.
 */
package com.dradarel.expertclient.entity;

/**
 * 静态资源（关于我们、协议等），content 为 HTML
 */
public class RichTextEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
