package cn.sytarex.service.cache;

import java.io.InputStream;

/**
 * A loader that delivers its data as a stream.
 */
public interface StreamLoader extends ICacheLoader {
    void load(LoadReq req, OnLoadedListener<LoadReq, InputStream> listener);
}
