/*
 * Accessors a version record must supply, including its download URL.
 */
package com.leo.afbaselibrary.utils.download;

public interface VersionInfo {

    String getVersionNumber();

    String getContent();

    String getUrl();

    long getUpdateTime();

    int getObjectId();
}
