/*
 * WebView built on the X5 SDK's WebView and configured once at construction. Setup enables
 * JavaScript, zoom, DOM storage, a database and application cache under the app's files directory,
 * geolocation and cookie sync. onPause and onResume also pause and resume the JavaScript timers.
 * destroy hides the view and removes its children before the SDK teardown. A nested Service starts
 * X5 environment initialization when the service is created.
 */
package com.caltabex.midi.ui.view;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 通用WebView
 */
public class CommonWebView extends WebView {

    /**
     * Folder names appended to the app's files directory for the app cache and database paths.
     */
    private final static String APP_CACAHE_DIRNAME = "/webcache";
    private final static String APP_DOM_CACHE = "/domcache";

    public CommonWebView (Context context) {
        // Both shorter constructors end in the three-argument one, so settings are applied exactly
        // once.
        this (context, null);
    }

    public CommonWebView (Context context, AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public CommonWebView (Context context, AttributeSet attrs, int defStyleAttr) {
        super (getFixedContext (context), attrs, defStyleAttr);
        initWebViewSettings ();
        this.setScrollBarStyle (WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    /*
     * Android 6.0 以下使用新配置创建的 Context
     */
    private static Context getFixedContext (Context context) {
        // Below API 23 the view is built on a context made from an empty Configuration; from API
        // 23 on the given context is used unchanged.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext (new Configuration ()) : context;
    }

    private void initWebViewSettings () {
        WebSettings webSetting = getSettings ();
        // Uses the platform constant's value; with it, a page loaded over https may not load http
        // resources.
        webSetting.setMixedContentMode (android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW); //https  http

        webSetting.setCacheMode (WebSettings.LOAD_DEFAULT); //使用缓存
        webSetting.setTextZoom (100); //字体缩放
        webSetting.setJavaScriptEnabled (true); //支持js
        webSetting.setBlockNetworkImage (false);
        webSetting.setLoadsImagesAutomatically (true); //加载图片
        webSetting.setJavaScriptCanOpenWindowsAutomatically (true);
        webSetting.setAllowFileAccess (true); // 允许访问文件
        webSetting.setLayoutAlgorithm (WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom (true); // 支持缩放
        webSetting.setBuiltInZoomControls (true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSetting.setUseWideViewPort (true); // 扩大比例的缩放  是否使用wide viewport
        webSetting.setSupportMultipleWindows (true);
        webSetting.setLoadWithOverviewMode (true); // 是否以概览模式加载页面, 将内容放到适合屏幕的尺寸
        webSetting.setDisplayZoomControls (false); // 设置是否显示缩放按钮，已提供内置缩放时该设置不生效，默认为 true。

        // 开启 DOM 存储功能， 用于local Storage本地存储
        webSetting.setDomStorageEnabled (true);
        // 开启database storage API功能
        webSetting.setDatabaseEnabled (true);
        // The database lives at <filesDir>/domcache.
        webSetting.setDatabasePath (getContext ().getFilesDir ().getAbsolutePath () + APP_DOM_CACHE);

        // 开启Application Cache功能. 应用缓存 H5历史缓存
        webSetting.setAppCacheEnabled (true);
        String cacheDirPath = getContext ().getFilesDir ().getAbsolutePath () + APP_CACAHE_DIRNAME;
        webSetting.setAppCachePath (cacheDirPath);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        webSetting.setAppCacheMaxSize (8 * 1024 * 1024L); // 设置Application Caches缓存大小
        // 开启地理定位
        webSetting.setGeolocationEnabled (true);

        webSetting.setPluginState (WebSettings.PluginState.ON_DEMAND); // 加载插件  允许加载Flash或者其他插件
        webSetting.setRenderPriority (WebSettings.RenderPriority.HIGH);
        webSetting.setSaveFormData (true);

        // 同步 Cookie
        CookieSyncManager.createInstance (getContext ());
        CookieSyncManager.getInstance ().sync ();
    }

    @Override
    public void onResume () {
        super.onResume ();
        // Timers resume together with the view, so page scripts restart with the host.
        this.resumeTimers ();
    }

    @Override
    public void onPause () {
        super.onPause ();
        this.pauseTimers ();
    }

    @Override
    public void destroy () {
        // Hidden and emptied first, then the SDK's own destroy runs last.
        this.setVisibility (View.GONE);
        this.removeAllViews ();
        super.destroy ();
    }

    //初始化X5 Web
    public static class AdvanceLoadX5Service extends Service {

        /**
         * Both callbacks are empty, so the outcome of X5 initialization is not acted on here.
         */
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback () {
            @Override
            public void onViewInitFinished (boolean b) {
                //x5內核初始化完成的回调，参数表示是否使用X5内核，true为使用X5内核，若没有成功则使用系统内核
            }

            @Override
            public void onCoreInitFinished () {
                //X5内核加载完成的回调
            }
        };

        @Override
        public void onCreate () {
            super.onCreate ();
            initX5 ();
        }

        //初始化X5内核
        private void initX5 () {
            // Uses the application context for initialization rather than the service instance.
            QbSdk.initX5Environment (getApplicationContext (), cb);
        }

        @Override
        public IBinder onBind (Intent intent) {
            return null;
        }
    }
}
