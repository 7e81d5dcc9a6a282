package cn.sytarex.service.cache;

import android.content.Context;
import android.net.Uri;

import cn.sytarex.service.thumb.VideoThumbLoader;

import java.util.HashMap;

/**
 * Picks the loader for a URI by its scheme: local files, and http thumbnails through ThumbService.
 */
public class CacheLoaderFactory {
    private final HashMap<String, ICacheLoader> mLoaders = new HashMap<String, ICacheLoader>();

    public CacheLoaderFactory(Context context) {
        addLoader(new FileThumbLoader());
        addLoader(new VideoThumbLoader(context));
    }

    private void addLoader(ICacheLoader loader) {
        mLoaders.put(loader.getScheme(), loader);
    }

    public ICacheLoader getLoader(Uri uri) {
        return uri == null ? null : mLoaders.get(uri.getScheme());
    }
}
