// Stand-in for the WeChat SDK API handle. WeChat is absent here, so registering the app fails.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /** Returns true only when the app was registered with WeChat; here always false. */
    boolean registerApp(String appId);
}
