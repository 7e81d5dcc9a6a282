package cn.sytarex.sdk;

import android.content.Context;

/**
 * Addresses of the app-specific (custom) API; its calls carry their own access tokens.
 */
public class CustomApiBase extends SubApi {

    protected static final String URI_APP_REGISTER = ApiUrls.API_SERVER + "/v1/custom/app/register";
    protected static final String URI_APP_UNREGISTER = ApiUrls.API_SERVER + "/v1/custom/app/unregister";
    protected static final String URI_CREATE_CONFERENCE = ApiUrls.API_SERVER + "/v1/custom/room/create";
    protected static final String URI_PUSH = ApiUrls.API_SERVER + "/v1/custom/push";
    protected static final String URI_REGISTE_CODE = ApiUrls.API_SERVER + "/v1/custom/code";
    protected static final String URI_CUSTOM_GET_LIVE_ROOM_INFO = ApiUrls.API_SERVER + "/v1/live/room_info";

    public CustomApiBase(Context context) {
        super(context);
    }
}
