/*
 * LRU cache of encoded image bytes whose size budget counts byte length, with a softly held
 * decoded bitmap per entry that the garbage collector may clear.
 */
package cn.sytarex.service.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

public class PhotoCache extends LruCache<Object, PhotoCache.BitmapHolder> {

    public static class BitmapHolder {
        final byte[] bytes;
        SoftReference<Bitmap> bitmapRef;

        public BitmapHolder(byte[] data) {
            this.bytes = data;
        }

        public int getSize() {
            // A holder without bytes counts as zero toward the cache limit.
            return bytes == null ? 0 : bytes.length;
        }
    }

    public PhotoCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(Object key, BitmapHolder value) {
        return value.getSize();
    }

    @Override
    public void trimToSize(int maxSize) {
        super.trimToSize(maxSize);
    }

}
