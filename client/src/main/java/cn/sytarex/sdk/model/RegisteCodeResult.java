package cn.sytarex.sdk.model;

import java.io.Serializable;

public class RegisteCodeResult extends ResponseResult {
    public Code data;

    public static class Code implements Serializable {
        public String code;
    }
}
