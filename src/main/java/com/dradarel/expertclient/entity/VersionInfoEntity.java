/*
 * Read-only update record that implements the base library's VersionInfo interface, so code typed
 * against VersionInfo can read its version number, notes, download URL, update time and id.
 */
package com.dradarel.expertclient.entity;

import com.leo.afbaselibrary.utils.download.VersionInfo;

/**
 * 版本更新信息
 */
public class VersionInfoEntity implements VersionInfo {

    private int objectId;
    private String versionNumber;
    private String content;
    private String url;
    private long updateTime;

    @Override
    public String getVersionNumber() {
        return versionNumber;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public int getObjectId() {
        return objectId;
    }
}
