package cn.sytarex.sdk;

/**
 * Hosts of the AppMiddlewareApi, which prefixes "https://" itself.
 */
public final class ApiConfig {

    public static final String API_HOST = "middleware.sytarex.example";

    public static final String SHARE_HOST = "share.sytarex.example";

    /**
     * True when the requests go to the internal (test) deployment.
     */
    public static final boolean REQUEST_INTERNAL = false;

    private ApiConfig() {
    }
}
