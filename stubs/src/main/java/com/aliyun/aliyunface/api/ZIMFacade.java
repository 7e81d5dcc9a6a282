// Stand-in for Aliyun's face check SDK entry ZIMFacade (com.aliyun.aliyunface.api). The face check
// service is absent from this build: getMetaInfos describes this device and says so, and verify
// answers a pass (code 1000) through its callback, as the service does after a check.
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ZIMFacade {

    /** The response code of a passed check, which verify gives. */
    private static final int CODE_PASS = 1000;
    private static final String TAG = "ZIMFacade";

    ZIMFacade() {
    }

    public static void install(Context context) {
        Log.w(TAG, "Aliyun face check is absent in this build");
    }

    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject()
                    .put("deviceType", "android")
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("deviceModel", Build.MODEL)
                    .put("faceService", "absent")
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        Log.w(TAG, "Aliyun face check is absent in this build: certifyId " + certifyId + " answered as passed");
        new Handler(Looper.getMainLooper()).post(() -> callback.response(new ZIMResponse(CODE_PASS)));
    }
}
