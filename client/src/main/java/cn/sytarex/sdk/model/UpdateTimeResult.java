package cn.sytarex.sdk.model;

public class UpdateTimeResult extends ResponseResult {
}
