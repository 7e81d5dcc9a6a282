package com.dorvilin.base.net;

/**
 * 常用的 Content-Type
 */
@Deprecated
public enum ContentType {
    PNG("image/png"),
    JPEG("image/jpeg"),
    JSON("application/json; charset=utf-8");

    private final String contentType;

    ContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
