// Stand-in for the Tencent IM SDK (v1) callback without a value. No IM service exists here:
// the stand-ins answer what the app asks with onSuccess.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
