package cn.sytarex.sdk;

/**
 * Build-time choices of the SDK: the signaling flavor and how the API token is obtained.
 */
public final class SdkConfig {

    /**
     * "showcome" selects ShowcomeRtcClient and the chat room; any other value the OrbitRtcClient.
     */
    public static String flavor = "orbit";

    private static final String TOKEN_MODE_APP = "app_token";
    private static final String TOKEN_MODE_REFRESH = "refresh_token";
    private static final String TOKEN_MODE_LOGIN = "login";

    private static final String TOKEN_MODE = TOKEN_MODE_APP;

    /**
     * A restricted SDK loads only the core and custom APIs, not the AppMiddlewareApi.
     */
    private static final boolean RESTRICTED = true;

    private SdkConfig() {
    }

    public static boolean isRestricted() {
        return RESTRICTED;
    }

    public static boolean isAppTokenMode() {
        return TOKEN_MODE_APP.equals(TOKEN_MODE);
    }

    public static boolean isRefreshTokenMode() {
        return TOKEN_MODE_REFRESH.equals(TOKEN_MODE);
    }

    public static boolean isLoginMode() {
        return TOKEN_MODE_LOGIN.equals(TOKEN_MODE);
    }
}
