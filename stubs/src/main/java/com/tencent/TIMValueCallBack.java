// Stand-in for the Tencent IM SDK (v1) callback with a value. No IM service exists here:
// the stand-ins answer what the app asks with onSuccess.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T data);
}
