package cn.sytarex.sdk.model;

public class UploadStatusResult extends ResponseResult {
}
