package cn.sytarex.sdk.model;

public class UploadPhotoResult extends ResponseResult {
}
