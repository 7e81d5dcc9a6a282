// Stand-in for the Tencent iLive SDK result callback. The live video service is absent here:
// the stand-ins answer what the app asks with onSuccess.
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
