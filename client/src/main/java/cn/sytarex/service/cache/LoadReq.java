/*
 * Describes one image load: the target URI, the requested size and scale type, a weakly held
 * listener and an optional extras bundle. Equality includes the listener but the hash leaves it
 * out.
 */
package cn.sytarex.service.cache;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import cn.sytarex.support.LangUtils;

import java.lang.ref.WeakReference;

public class LoadReq {

    public final Uri uri;
    public final int width;
    public final int height;
    public final ImageView.ScaleType type;
    /**
     * Held weakly so a pending request does not keep its listener alive; once it is collected,
     * getListener returns null.
     */
    public final WeakReference<OnLoadedListener<Uri, Bitmap>> listenerRef;
    public long handleTime = -1;

    private Bundle extras;

    public LoadReq(Uri uri, int width, int height, ImageView.ScaleType type, OnLoadedListener<Uri, Bitmap> listener) {
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.type = type;
        this.listenerRef = null == listener ? null : new WeakReference<OnLoadedListener<Uri, Bitmap>>(
                listener);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (null != o && o instanceof LoadReq) {
            final LoadReq req = (LoadReq) o;
            result = LangUtils.equals(uri, req.uri) && width == req.width && height == req.height
                    && LangUtils.equals(type, req.type);
            if (result) {
                // Two requests whose listeners have both been collected compare equal here, since
                // both sides yield null.
                result = LangUtils.equals(getListener(), req.getListener());
            }
        }

        return result;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public OnLoadedListener<Uri, Bitmap> getListener() {
        return null == listenerRef ? null : listenerRef.get();
    }

    @Override
    public int hashCode() {
        // Leaving the listener out still keeps equal requests hashing equally.
        int hash = 17;
        hash = LangUtils.hashCode(hash, uri);
        hash = LangUtils.hashCode(hash, width);
        hash = LangUtils.hashCode(hash, height);
        hash = LangUtils.hashCode(hash, type);
        return hash;
    }

    public void putExtras(Bundle data) {
        // The first non-null bundle is kept as passed, not copied, so later merges write into the
        // caller's object; putAll overwrites duplicate keys.
        if (null == extras) {
            extras = data;
        } else if (null != data) {
            extras.putAll(data);
        }
    }

    @Override
    public String toString() {
        return String.format("LoadReq: (%s, w=%d, h=%d, type=%s)", uri, width, height, type);
    }
}
