package cn.sytarex.sdk.model;

public class PushResult extends ResponseResult {
}
