// Stand-in for the callback of Aliyun's face check SDK (com.aliyun.aliyunface.api): receives the
// result of ZIMFacade.verify. The face check service is absent from this build.
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    /** Returns true when the caller has handled the response. */
    boolean response(ZIMResponse response);
}
