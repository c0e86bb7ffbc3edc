/*
 * Holds the full name string of the app's custom message permission.
 */
package com.dradarel.expertclient;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dradarel.expertclient.permission.JPUSH_MESSAGE";
    }
}
