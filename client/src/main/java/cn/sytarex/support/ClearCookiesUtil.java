/*
 * Deletes every cookie in the WebView cookie store, creating the sync manager first because older
 * platform versions need it before CookieManager is used.
 */
package cn.sytarex.support;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

@SuppressWarnings("deprecation")
public class ClearCookiesUtil {

    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.removeAllCookie();
    }
}
