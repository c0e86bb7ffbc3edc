/*
 * Supplies BaseNet with the settings it needs to build the ZZApi client, namely base URL,
 * application Context and HTTPS flag, and keeps one lazily created instance for ZZService.
 */
package com.dradarel.expertclient.nets;

import android.content.Context;

import com.leo.afbaselibrary.nets.BaseNet;
import com.dradarel.expertclient.application.App;

public class ZZNet extends BaseNet<ZZApi> {


    private static ZZNet mNet;

    @Override
    protected String getBaseUrl() {
        // The system property, when set, overrides the constant in ZZApi.
        return System.getProperty("expert.baseUrl", ZZApi.baseUrl);
    }

    @Override
    protected Context getContext() {
        return App.getInstance().getApplicationContext();
    }

    @Override
    protected boolean isNeedHttps() {
        return false;
    }

    private ZZNet() {

    }

    public static ZZNet getInstance() {
        if (mNet == null) {
            mNet = new ZZNet();
        }
        return mNet;
    }
}
