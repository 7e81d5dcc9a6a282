// Stand-in for the WeChat SDK factory. WeChat (and with it WeChat Pay) is absent here: the API
// it creates reports every registration as failed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return id -> false;
    }
}
