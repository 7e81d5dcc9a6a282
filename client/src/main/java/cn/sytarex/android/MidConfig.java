package cn.sytarex.android;

import android.content.Context;

import cn.sytarex.service.ISytarexService;
import cn.sytarex.service.config.Config;

import java.util.HashMap;

/**
 * The SDK's own middle-layer configuration (ConfigFactory.DEF_CONFIG_NAME), named by the
 * manifest meta-data MID_CONFIG: no services beyond the built-in ones, files under the app's
 * external data folder.
 */
public class MidConfig extends Config {
    public MidConfig(Context context) {
        super(context);
    }

    @Override
    public HashMap<String, Class<? extends ISytarexService>> getRequireServices() {
        return new HashMap<String, Class<? extends ISytarexService>>();
    }

    @Override
    public String getActionPrefix() {
        return "com.sytarex.android";
    }
}
