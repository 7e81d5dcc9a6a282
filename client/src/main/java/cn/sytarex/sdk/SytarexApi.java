/*
 * Issues the core server calls for conferences, file downloads, media server lookup and token
 * handling. Each call builds an ApiRequest, runs it through the inherited exec and, in most cases,
 * checks it with assertResult. refreshApi, setAppToken and v1TouristLogin store the api token from
 * their response through setToken. That stored token is shared state that every later call on the
 * same instance works alongside.
 */
package cn.sytarex.sdk;

import android.content.Context;
import android.text.TextUtils;

import cn.sytarex.http.listener.OnProgressListener;
import cn.sytarex.sdk.model.ContactInfo;
import cn.sytarex.sdk.model.CreateRoomResult;
import cn.sytarex.sdk.model.GetAudioServerResult;
import cn.sytarex.sdk.model.LoginResult;
import cn.sytarex.sdk.model.TokenInfoResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SytarexApi extends BaseApi {

    /**
     * Protected so subclasses can use it; the same Context is also handed to BaseApi.
     */
    protected Context mContext;

    public SytarexApi(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    /**
     * 创建会议房间
     */
    public CreateRoomResult createConference(String conferenceTitle, String roomCategory, String roomType,
                                             String startTime, long expireTime, String conferencePassword,
                                             String conferenceDescription, String imageID, String fileID,
                                             ArrayList<String> participantIDs, ArrayList<ContactInfo> enrollUserDTOS,
                                             String speakerName, boolean isLookBack)
            throws SytarexException, IOException, JSONException {

        // Participant ids become a JSON string array. A null or empty list leaves the array empty,
        // and the participant_ids field is then left out of the request rather than sent as [].
        JSONArray participantJsonArray = new JSONArray();
        if (!(participantIDs == null || participantIDs.size() <= 0)) {
            for (String userId : participantIDs) {
                participantJsonArray.put(userId);
            }
        }

        // Each contact becomes an object with phone and name keys, so one contact gives a
        // one-element array of such objects. JSONObject.put is where the declared JSONException
        // can come from.
        JSONArray enrollUserJsonArray = new JSONArray();
        if (!(enrollUserDTOS == null || enrollUserDTOS.size() <= 0)) {
            for (ContactInfo con : enrollUserDTOS) {
                JSONObject enrollJb = new JSONObject();
                enrollJb.put("phone", con.phone);
                enrollJb.put("name", con.name);
                enrollUserJsonArray.put(enrollJb);
            }
        }

        // The server receives the flag as "1" or "0" rather than true or false.
        String lookBackStr = isLookBack ? "1" : "0";

        ApiRequest req = new ApiRequest(ApiRequest.Method.POST,
                URI_CREATE_CONFERENCE);
        req.addParam(new BasicNameValuePair("title", conferenceTitle));
        req.addParam(new BasicNameValuePair("room_category", roomCategory));
        // String.valueOf with a String argument resolves to the Object overload, so a null
        // startTime is sent as the text "null". expireTime is sent as its decimal digits.
        req.addParam(new BasicNameValuePair("start_time", String.valueOf(startTime)));
        req.addParam(new BasicNameValuePair("expire_time", String.valueOf
                (expireTime)));
        req.addParam(new BasicNameValuePair("description", conferenceDescription));
        req.addParam(new BasicNameValuePair("image_name", imageID));
        req.addParam(new BasicNameValuePair("file_name", fileID));
        req.addParam(new BasicNameValuePair("room_type", roomType));
        // The same null-or-empty test as above keeps both array fields optional.
        if (!(participantIDs == null || participantIDs.size() <= 0)) {
            req.addParam(new BasicNameValuePair("participant_ids", participantJsonArray.toString()));
        }
        if (!(enrollUserDTOS == null || enrollUserDTOS.size() <= 0)) {
            req.addParam(new BasicNameValuePair("unregistered_users", enrollUserJsonArray.toString()));
        }
        req.addParam(new BasicNameValuePair("speaker", speakerName));
        req.addParam(new BasicNameValuePair("is_lookback", lookBackStr));

        // A password is sent only when it is non-empty, and always together with type "on". With
        // no password, neither field is sent.
        if (!TextUtils.isEmpty(conferencePassword)) {
            req.addParam(new BasicNameValuePair("password", conferencePassword));
            req.addParam(new BasicNameValuePair("type", "on"));
        }

        CreateRoomResult result = exec(req, CreateRoomResult.class);
        assertResult(result);
        return result;
    }

    /**
     * 下载文件
     */
    public File downloadFile(String filepath, String url,
                             OnProgressListener listener) throws SytarexException,
            IOException {
        // The listener rides on the request, and the path overload of exec returns the File.
        // Unlike the other calls here, no assertResult check runs.
        ApiRequest req = new ApiRequest(ApiRequest.Method.GET, url , listener);
        return exec(req, filepath);
    }

    /**
     * 获取音频服务器
     */
    public GetAudioServerResult getAudioServer(String roomName)
            throws SytarexException, IOException {
        ApiRequest req = new ApiRequest(ApiRequest.Method.POST,
                ApiUrls.AUDIO_SERVER_URL);
        // Uses putParam with a name and a value instead of addParam with a BasicNameValuePair.
        req.putParam("room_name", roomName);
        GetAudioServerResult result = exec(req,
                GetAudioServerResult.class);
        assertResult(result);
        return result;
    }

    /**
     * 获取服务器最新媒体服务器
     */
    public GetAudioServerResult getMediaServer() throws SytarexException, IOException {
        // A plain GET with no parameters that reuses GetAudioServerResult as its response type.
        ApiRequest req = new ApiRequest(ApiRequest.Method.GET, ApiUrls.MEDIA_SERVER_URL);
        GetAudioServerResult result = exec(req, GetAudioServerResult.class);
        assertResult(result);
        return result;
    }

    /**
     * 刷新令牌
     */
    public LoginResult refreshApi(String token)
            throws SytarexException, IOException {
        ApiRequest req = new ApiRequest(ApiRequest.Method.POST,
                URI_V1_REFRESH_TOKEN);
        // The token is sent under the field name cid.
        req.addParam(new BasicNameValuePair("cid", token));
        LoginResult result = exec(req, LoginResult.class);
        assertResult(result);

        // Runs only after assertResult. It replaces the stored token with the returned one, so
        // later calls on this instance send the refreshed token.
        setToken(result.data.getApiToken());
        return result;
    }

    public TokenInfoResult setAppToken(String token) throws IOException {
        // No assertResult runs and SytarexException isn't declared, so the returned token is
        // stored as it comes. A response without data throws NullPointerException on the next
        // line.
        ApiRequest req = new ApiRequest(ApiRequest.Method.POST, URI_GET_TOKEN);
        req.addParam(new BasicNameValuePair("app-token", token));
        TokenInfoResult result = exec(req, TokenInfoResult.class);
        setToken(result.data.getApiToken());
        return result;
    }

    public LoginResult v1TouristLogin(String registrationID) throws SytarexException, IOException {
        ApiRequest req = new ApiRequest(ApiRequest.Method.POST, URI_V1_TOURIST_LOGIN);
        // The registration id goes in cid, as refreshApi does with its token, and the returned api
        // token becomes the stored token.
        req.addParam(new BasicNameValuePair("cid", registrationID));
        LoginResult result = exec(req, LoginResult.class);
        assertResult(result);

        setToken(result.data.getApiToken());
        return result;
    }

}
