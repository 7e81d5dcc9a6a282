package cn.sytarex.sdk.model;

public class TokenInfoResult extends ResponseResult {
    public Token data;
}
