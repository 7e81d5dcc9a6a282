// Stand-in for Aliyun's face check SDK ZIMFacadeBuilder (com.aliyun.aliyunface.api). The face check
// service is absent from this build; see ZIMFacade.
package com.aliyun.aliyunface.api;

import android.content.Context;

public final class ZIMFacadeBuilder {

    private ZIMFacadeBuilder() {
    }

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
