package cn.sytarex.service.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

final class ActivityManagerCompat {
    private ActivityManagerCompat() {
    }

    /**
     * The large memory class when the app asks for a large heap, otherwise the normal one (MB).
     */
    static int getMemoryClass(ActivityManager manager, Context context) {
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        return largeHeap ? manager.getLargeMemoryClass() : manager.getMemoryClass();
    }
}
