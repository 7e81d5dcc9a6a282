// Stand-in for the result of Aliyun's face check SDK (com.aliyun.aliyunface.api). code 1000 is a
// pass, which ZIMFacade.verify gives here.
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public final int code;

    ZIMResponse(int code) {
        this.code = code;
    }
}
