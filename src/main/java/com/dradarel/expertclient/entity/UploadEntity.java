/*
 * Read-only upload result holding only the returned key.
 */
package com.dradarel.expertclient.entity;

/**
 * 上传文件的结果，key 用于后续提交
 */
public class UploadEntity {

    private String key;

    public String getKey() {
        return key;
    }
}
