package cn.sytarex.sdk;

import android.content.Context;

/**
 * Core API: room and token calls, sent with the API token once one is set.
 */
public class BaseApi extends SubApi {

    protected static final String URI_CREATE_CONFERENCE = ApiUrls.API_SERVER + "/v1/meeting/create";
    protected static final String URI_GET_TOKEN = ApiUrls.API_SERVER + "/v1/token/app";
    protected static final String URI_V1_REFRESH_TOKEN = ApiUrls.API_SERVER + "/v1/token/refresh";
    protected static final String URI_V1_TOURIST_LOGIN = ApiUrls.API_SERVER + "/v1/login/tourist";

    private volatile String mToken;

    public BaseApi(Context context) {
        super(context);
    }

    public void setToken(String token) {
        mToken = token;
    }

    @Override
    public String getToken() {
        return mToken;
    }
}
