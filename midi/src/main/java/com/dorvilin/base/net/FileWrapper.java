package com.dorvilin.base.net;

import java.io.File;

import okhttp3.MediaType;

/**
 * 上传的文件及其类型；类型可为空
 */
@Deprecated
public class FileWrapper {

    private final File file;
    private final MediaType mediaType;

    public FileWrapper(File file, MediaType mediaType) {
        this.file = file;
        this.mediaType = mediaType;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return file.getName();
    }

    public MediaType getMediaType() {
        return mediaType;
    }
}
