package cn.sytarex.sdk.model;

public class ContactResult extends ResponseResult {
}
