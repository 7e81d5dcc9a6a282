package cn.sytarex.sdk.model;

import java.io.Serializable;

/**
 * Envelope of every API reply: {"code": 0, "msg": "...", "data": ...}. Code 0 is success and
 * -1 an expired token; subclasses add their own data field.
 */
public class ResponseResult implements Serializable {
    public static final int CODE_OK = 0;
    public static final int CODE_NO_RESULT = -2;

    public int code;
    public String msg;

    @Override
    public String toString() {
        return "ResponseResult{code=" + code + ", msg='" + msg + "'}";
    }
}
