package cn.sytarex.sdk.model;

public class PhoneContactResult extends ResponseResult {
}
