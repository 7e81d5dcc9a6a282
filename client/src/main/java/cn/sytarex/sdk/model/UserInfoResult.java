package cn.sytarex.sdk.model;

public class UserInfoResult extends ResponseResult {
}
