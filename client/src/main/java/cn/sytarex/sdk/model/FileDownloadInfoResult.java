package cn.sytarex.sdk.model;

public class FileDownloadInfoResult extends ResponseResult {
}
