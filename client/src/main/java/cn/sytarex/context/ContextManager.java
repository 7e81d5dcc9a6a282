/*
 * Holds one process-wide Context behind contextLock. createContext replaces it with a new
 * ContextImpl on every call, and getContext returns null until createContext has run.
 */
package cn.sytarex.context;

public class ContextManager {
    public static final int ERROR_NETWORK = -1;

    public static final int ERROR_REQUEST = -2;
    private static Object contextLock = new Object();
    private static Context mContext;

    public static void createContext(android.content.Context context) {
        setContext(new ContextImpl(context));
    }

    public static Context getContext() {
        synchronized (contextLock) {
            return mContext;
        }
    }

    private static void setContext(Context context) {
        synchronized (contextLock) {
            mContext = context;
        }
    }

}
