package cn.sytarex.support;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Hands out temporary files for downloads in one cache folder.
 */
public class NetCacheManager {
    private static final HashMap<String, NetCacheManager> sInstances = new HashMap<String, NetCacheManager>();

    private final File mDir;

    private NetCacheManager(File dir) {
        mDir = dir;
    }

    public static synchronized NetCacheManager getInstance(Context context, boolean external, String dir) {
        File folder = new File(FileUtils.getCacheDir(context, external, true), dir);
        String key = folder.getAbsolutePath();
        NetCacheManager manager = sInstances.get(key);
        if (manager == null) {
            manager = new NetCacheManager(folder);
            sInstances.put(key, manager);
        }
        return manager;
    }

    /**
     * A new, empty temporary file.
     */
    public File assignCache() {
        try {
            if (!mDir.exists()) {
                mDir.mkdirs();
            }
            return File.createTempFile("net", ".tmp", mDir);
        } catch (IOException e) {
            throw new IllegalStateException("Can't create cache file in " + mDir, e);
        }
    }

    /**
     * Deletes the file if it is still there.
     */
    public void releaseCache(File cache) {
        if (cache != null && cache.exists()) {
            cache.delete();
        }
    }
}
