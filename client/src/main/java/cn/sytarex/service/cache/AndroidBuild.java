package cn.sytarex.service.cache;

import android.os.Build;

final class AndroidBuild {
    private AndroidBuild() {
    }

    static int getVersion() {
        return Build.VERSION.SDK_INT;
    }
}
