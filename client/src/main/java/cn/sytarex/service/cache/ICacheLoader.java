package cn.sytarex.service.cache;

import android.net.Uri;

/**
 * Loads the data of the URIs of one scheme for ImageCache.
 */
public interface ICacheLoader {
    String getKey(Uri uri);

    String getScheme();

    /**
     * True when newer requests should be served first.
     */
    boolean isLIFO();

    /**
     * True when a bitmap of the given size is the original image, not a scaled copy.
     */
    boolean isOrigion(LoadReq req, int width, int height);
}
