package cn.sytarex.sdk.model;

public class FileListResult extends ResponseResult {
}
