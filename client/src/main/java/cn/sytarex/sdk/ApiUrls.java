package cn.sytarex.sdk;

/**
 * Addresses of the SDK's REST server. The server root is read once from the system property
 * "sytarex.api.server" (for example http://127.0.0.1:8080); without it the default host is used.
 */
public final class ApiUrls {

    public static final String API_SERVER = System.getProperty("sytarex.api.server",
            "http://api.sytarex.example");

    /**
     * POST room_name: the media, TURN and chat servers of one room.
     */
    public static final String AUDIO_SERVER_URL = API_SERVER + "/v1/server/audio";

    /**
     * GET: the current media server and its standby relay.
     */
    public static final String MEDIA_SERVER_URL = API_SERVER + "/v1/server/media";

    private ApiUrls() {
    }
}
