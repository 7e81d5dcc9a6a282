package com.dorvilin.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file; objects are stored as JSON.
 */
public final class SPUtils {

    private final SharedPreferences mPreferences;

    private SPUtils(SharedPreferences preferences) {
        this.mPreferences = preferences;
    }

    public static SPUtils get(Context context, String name) {
        return new SPUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean hasKey(String key) {
        return mPreferences.contains(key);
    }

    public boolean readBoolean(String key) {
        return readBoolean(key, false);
    }

    public boolean readBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public String readString(String key) {
        return mPreferences.getString(key, null);
    }

    public String readString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void write(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void write(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * A null object removes the key.
     */
    public void writeObject(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            write(key, GsonUtils.toJson(value));
        }
    }

    /**
     * Null when the key is absent or its JSON does not fit the class.
     */
    public <T> T readObject(String key, Class<T> clazz) {
        return GsonUtils.jsonToBean(readString(key), clazz);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
