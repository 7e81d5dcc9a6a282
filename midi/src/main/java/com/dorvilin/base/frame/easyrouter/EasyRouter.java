package com.dorvilin.base.frame.easyrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.ActivityStack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Opens a screen by its route path, looked up in the app's route table (ARouter$$Group$$app).
 * An ACTIVITY route starts the activity with the extras; a FRAGMENT route returns a new instance
 * of the fragment with the extras as its arguments.
 */
public final class EasyRouter {

    private static final String TAG = "EasyRouter";

    private static final Map<String, RouteMeta> ROUTES = new HashMap<>();

    private static final AtomicInteger REQUEST_KEY = new AtomicInteger();

    static {
        new ARouter$$Group$$app().loadInto(ROUTES);
    }

    /**
     * Receives the result of a screen started with navigation(activity, callback).
     */
    public interface OnResultCallback {
        void onResult(RouterResult result);
    }

    private final String mPath;

    private final Bundle mExtras = new Bundle();

    private EasyRouter(String path) {
        this.mPath = path;
    }

    public static EasyRouter build(String path) {
        return new EasyRouter(path);
    }

    public EasyRouter withInt(String key, int value) {
        mExtras.putInt(key, value);
        return this;
    }

    public EasyRouter withString(String key, String value) {
        mExtras.putString(key, value);
        return this;
    }

    public EasyRouter withParcelable(String key, Parcelable value) {
        mExtras.putParcelable(key, value);
        return this;
    }

    /**
     * Starts the activity from the current screen (or the application), or returns the fragment.
     */
    public Object navigation() {
        return navigation(null, null);
    }

    /**
     * Like navigation(), but an activity is started from the given one, and its result goes to
     * the callback.
     */
    public Object navigation(Activity activity, OnResultCallback callback) {
        RouteMeta meta = ROUTES.get(mPath);
        if (meta == null) {
            Log.w(TAG, "no route for " + mPath);
            return null;
        }
        if (meta.getType() == RouteType.FRAGMENT) {
            try {
                Fragment fragment = (Fragment) meta.getDestination().getConstructor().newInstance();
                fragment.setArguments(new Bundle(mExtras));
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + meta.getDestination(), e);
            }
        }
        Context context = activity != null ? activity : ActivityStack.create().currentActivity();
        if (context == null) {
            context = BaseApp.getApp();
        }
        Intent intent = new Intent(context, meta.getDestination()).putExtras(mExtras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (callback != null && context instanceof ComponentActivity) {
            startForResult((ComponentActivity) context, intent, callback);
        } else {
            context.startActivity(intent);
        }
        return null;
    }

    private static void startForResult(ComponentActivity activity, Intent intent, OnResultCallback callback) {
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "easy_router_" + REQUEST_KEY.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    launcher[0].unregister();
                    callback.onResult(new RouterResult(result.getResultCode(), result.getData()));
                });
        launcher[0].launch(intent);
    }
}
