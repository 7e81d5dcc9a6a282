package cn.sytarex.sdk.model;

public class LiveListenerInfoResult extends ResponseResult {
}
