package com.dorvilin.base.net;

/**
 * 一个请求参数：key 对应文本值或文件
 */
@Deprecated
public class Part {

    private final String key;
    private String value;
    private FileWrapper fileWrapper;

    public Part(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Part(String key, FileWrapper fileWrapper) {
        this.key = key;
        this.fileWrapper = fileWrapper;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public FileWrapper getFileWrapper() {
        return fileWrapper;
    }
}
