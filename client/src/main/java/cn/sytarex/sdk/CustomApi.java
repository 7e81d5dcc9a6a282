/*
 * Wraps several custom server endpoints for push registration, conference creation, push sending,
 * verification codes and exam rooms. Each method builds one ApiRequest and fills its form fields.
 * It then runs the request through the inherited exec with the expected result class and passes
 * the parsed result to assertResult before returning it. The class declares no fields, so each
 * call depends only on its arguments and on CustomApiBase.
 */
package cn.sytarex.sdk;

import android.content.Context;

import cn.sytarex.sdk.model.AppClientResult;
import cn.sytarex.sdk.model.CustomCreateRoomResult;
import cn.sytarex.sdk.model.PushResult;
import cn.sytarex.sdk.model.RegisteCodeResult;
import cn.sytarex.sdk.model.custom.CreateExamRoomResult;
import cn.sytarex.sdk.model.custom.ExamRoomInfoResult;
import cn.sytarex.support.DateUtil;
import cn.sytarex.support.StringUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public final class CustomApi extends CustomApiBase {

    public CustomApi(Context ctx) {
        super(ctx);
    }

    /**
     * app注册推送信息
     */
    public AppClientResult appRegister(String peer, String token)
            throws SytarexException, IOException {
        // The four fields are the same as in appUnRegister. Platform and app are fixed, so only
        // the device token and the peer vary between callers.
        ApiRequest req = new ApiRequest(ApiRequest.Method.POST,
                URI_APP_REGISTER);
        req.addParam(new BasicNameValuePair("token", token));
        req.addParam(new BasicNameValuePair("peer", peer));
        req.addParam(new BasicNameValuePair("platform", "android"));
        req.addParam(new BasicNameValuePair("app", "showcome"));
        AppClientResult result = exec(req,
                AppClientResult.class);
        assertResult(result);
        return result;
    }

    /**
     * app注销推送信息
     */
    public AppClientResult appUnRegister(String peer, String token)
            throws SytarexException, IOException {
        // Sends exactly the same fields as appRegister; only the endpoint differs.
        ApiRequest req = new ApiRequest(ApiRequest.Method.POST,
                URI_APP_UNREGISTER);
        req.addParam(new BasicNameValuePair("token", token));
        req.addParam(new BasicNameValuePair("peer", peer));
        req.addParam(new BasicNameValuePair("platform", "android"));
        req.addParam(new BasicNameValuePair("app", "showcome"));
        AppClientResult result = exec(req,
                AppClientResult.class);
        assertResult(result);
        return result;
    }

    /**
     * 展会创建
     */
    public CustomCreateRoomResult createConference(String category, String phone)
            throws SytarexException, IOException {

        // The access token is derived on the client as the MD5 of the day string from DateUtil, an
        // underscore and the phone. For day string D and phone P the hash input is "D_P". It is
        // computed on every call, so it follows the current day string.
        final String today = DateUtil.getStringToday();
        final String accessToken = StringUtil.md5(today + "_" + phone);

        ApiRequest req = new ApiRequest(ApiRequest.Method.POST,
                URI_CREATE_CONFERENCE);



        req.addParam(new BasicNameValuePair("category", category));
        // The phone is sent as the account. A null phone is still concatenated into the hash above
        // as the text "null".
        req.addParam(new BasicNameValuePair("account", phone));
        req.addParam(new BasicNameValuePair("access_token", accessToken));

        CustomCreateRoomResult result = exec(req,
                CustomCreateRoomResult.class);
        assertResult(result);
        return result;
    }

    /**
     * 推送消息
     */
    public PushResult pushMsg(String token, ArrayList<String> peers,
                              String tag, String content, String type)
            throws SytarexException, IOException {
        // Peers are sent as one JSON array string. For example, a list of "a" and "b" becomes
        // ["a","b"] and an empty list becomes []. A null list throws NullPointerException in the
        // loop.
        JSONArray jsonArray = new JSONArray();
        for (String peer : peers) {
            jsonArray.put(peer);
        }
        String peersString = jsonArray.toString();
        ApiRequest req = new ApiRequest(ApiRequest.Method.POST,
                URI_PUSH);
        // Here the caller supplies the access token, unlike createConference, which computes its
        // own.
        req.addParam(new BasicNameValuePair("access_token", token));
        req.addParam(new BasicNameValuePair("peers", peersString));
        req.addParam(new BasicNameValuePair("peer_tag", tag));
        req.addParam(new BasicNameValuePair("payload", content));
        req.addParam(new BasicNameValuePair("type", type));
        PushResult result = exec(req, PushResult.class);
        assertResult(result);
        return result;
    }

    /**
     * 发送验证码
     */
    public String getRegisteCode(String phone)
            throws SytarexException, IOException {
        ApiRequest req = new ApiRequest(ApiRequest.Method.POST,
                URI_REGISTE_CODE);
        req.addParam(new BasicNameValuePair("phone", phone));
        RegisteCodeResult result = exec(req,
                RegisteCodeResult.class);
        assertResult(result);
        // Returns only the code string, so the response must carry a data object or this line
        // throws NullPointerException.
        return result.data.code;
    }

    /**
     * 创建考试房间
     */
    public CreateExamRoomResult createExamRoom()
            throws SytarexException, IOException {
        // The only request here with no parameters, and the only one using a fixed absolute
        // address instead of a base-class constant.
        ApiRequest req = new ApiRequest(ApiRequest.Method.GET,
                "https://live-api.example:8053/v1/live/create_live");
        CreateExamRoomResult result = exec(req,
                CreateExamRoomResult.class);
        assertResult(result);
        return result;
    }

    /**
     * 获取考试房间信息
     */
    public ExamRoomInfoResult getExamRoomInfo(String roomName)
            throws SytarexException, IOException {
        ApiRequest req = new ApiRequest(ApiRequest.Method.POST, URI_CUSTOM_GET_LIVE_ROOM_INFO);
        // The room is identified by name alone.
        req.addParam(new BasicNameValuePair("room_name", roomName));
        ExamRoomInfoResult result = exec(req, ExamRoomInfoResult.class);
        assertResult(result);
        return result;
    }
}
