package cn.sytarex.sdk.model;

public class AppClientResult extends ResponseResult {
}
