package cn.sytarex.support;

import com.google.gson.Gson;

/**
 * The one Gson instance of the SDK.
 */
public final class GsonHelper {
    private static final Gson GSON = new Gson();

    private GsonHelper() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
