package cn.sytarex.http.listener;

/**
 * Progress of a download; total is -1 when the server sends no length.
 */
public interface OnProgressListener {
    void onProgress(long current, long total);
}
