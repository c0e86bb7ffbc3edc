package com.dradarel.expertclient;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.dradarel.expertclient";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "UMENG_CHANNEL_VALUE";
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "2.0.3";
}
