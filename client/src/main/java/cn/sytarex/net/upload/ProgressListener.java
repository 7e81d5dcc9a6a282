package cn.sytarex.net.upload;

/**
 * Progress of an upload, in bytes of the request body written so far.
 */
public interface ProgressListener {
    void onProgress(long written, long total);
}
