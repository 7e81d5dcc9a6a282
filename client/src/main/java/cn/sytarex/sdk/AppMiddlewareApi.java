/*
 * Wraps the server's HTTP endpoints as blocking, typed calls. Each public method builds an
 * ApiRequest for one fixed HTTPS URI and fills it with form fields, query params or file parts. It
 * then passes the request to the inherited exec together with the model class the reply is parsed
 * into. Every method except getUploadStatus hands that parsed result to assertResult before
 * returning it. registe and v1Login then pass the returned API token to setToken. Lists are sent
 * as JSON array text packed into a single field.
 */
package cn.sytarex.sdk;

import android.content.Context;
import android.text.TextUtils;

import cn.sytarex.sdk.model.AppUpgradeInfo;
import cn.sytarex.sdk.model.ConferenceInfoResult;
import cn.sytarex.sdk.model.ConferenceResult;
import cn.sytarex.sdk.model.ContactResult;
import cn.sytarex.sdk.model.FileDownloadInfoResult;
import cn.sytarex.sdk.model.FileListResult;
import cn.sytarex.sdk.model.LiveListenerInfoResult;
import cn.sytarex.sdk.model.LoginResult;
import cn.sytarex.sdk.model.PhoneContactResult;
import cn.sytarex.sdk.model.ResponseResult;
import cn.sytarex.sdk.model.RoomInfoResult;
import cn.sytarex.sdk.model.RoomTypeResult;
import cn.sytarex.sdk.model.SyncPhoneContactInfo;
import cn.sytarex.sdk.model.UpdateTimeResult;
import cn.sytarex.sdk.model.UploadPhotoResult;
import cn.sytarex.sdk.model.UploadStatusResult;
import cn.sytarex.sdk.model.UserInfoResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *	App Middleware API
 *
 */
public class AppMiddlewareApi extends BaseApi {
	/**
	 * Path fragments shared by several URIs below. All are static constants, so no instance state
	 * is involved.
	 */
	protected static final String PATH_MESSAGE = "/message";
	protected static final String PATH_DOCUMENT = "/document";
	protected static final String PATH_ROOM = "/room";
	protected static final String PATH_MEETING =  "/meeting";
	protected static final String PATH_USER = "/user";
	protected static final String PATH_CONTACTS = "/contacts";
	protected static final String PATH_USERS = "/users";
	protected static final String PATH_V1_USER = "/v1/user";
	protected static final String PATH_PHONE_CONTACTS = "/mobile/contact";

	public static final String HTTPS = "https://";
	public static final String HTTP = "http://";

	/**
	 * Republishes ApiConfig settings under this class so callers can read them here. Only API_HOST
	 * feeds the URIs below.
	 */
	public static final String SHARE_HOST = ApiConfig.SHARE_HOST;
	public static final boolean REQUEST_INTERNAL = ApiConfig.REQUEST_INTERNAL;
	
	public static final String API_HOST = ApiConfig.API_HOST;

	protected static final String URI_FILE_LIST = HTTPS + API_HOST + PATH_DOCUMENT + "/paging";
	protected static final String URI_FILE_INFO = HTTPS + API_HOST + PATH_DOCUMENT + "/info";

	protected static final String URI_ROOM_TYPE = HTTPS + API_HOST + PATH_ROOM + "/type";
	protected static final String URI_CHECK_AUTH = HTTPS + API_HOST + PATH_ROOM + "/auth";

	/**
	 * Unlike its neighbours, this path does not start with PATH_MEETING. It addresses the call
	 * endpoint that deleteContactConference uses.
	 */
	protected static final String URI_DELETE_CONTACT_CONFERENCE = HTTPS + API_HOST + "/call/delete";
	protected static final String URI_DELETE_CONFERENCE = HTTPS + API_HOST + PATH_MEETING + "/delete";
	protected static final String URI_CONFERENCE_DETAIL = HTTPS + API_HOST + PATH_MEETING + "/get";
	protected static final String URI_REPORT_ENTER = HTTPS + API_HOST + PATH_MEETING + "/statistic/cache";
	protected static final String URI_CREATE_CONFERENCE = HTTPS + API_HOST + PATH_MEETING + "/create";
	protected static final String URI_UPDATE_CONFERENCE = HTTPS + API_HOST + PATH_MEETING + "/updatestatus";
	protected static final String URI_GET_CONFERENCE_LIST = HTTPS + API_HOST + PATH_MEETING + "/list/page";

	/**
	 * Live endpoints. getLiveListener and getLiveStatus both send the room name as a query
	 * parameter to these.
	 */
	protected static final String URI_LIVE_LISTENER = HTTPS + API_HOST + "/wxlive/pc/listener";
	protected static final String URI_LIVE_STATUS = HTTPS + API_HOST + "/wxlive/lss/isongoing";

	protected static final String URI_INVITE_PHONE_CONTACT = HTTPS + API_HOST + "/mobile/contact/invite";
	protected static final String URI_GET_VERIFY_CODE = HTTPS + API_HOST + "/v1/sms/register/verifycode";
	protected static final String URI_GET_FORGET_PASSWORD_VERIFY_CODE = HTTPS + API_HOST + "/v1/sms/password/forget";
	protected static final String URI_RESET_PASSWORD = HTTPS + API_HOST + "/v1/password/mobile/forget";
	protected static final String URI_ROOM_INFO = HTTPS + API_HOST + "/room/info";
	/**
	 * Login and signup sit under "/api/v1", while the verify-code and reset URIs above use "/v1"
	 * without the "/api" prefix.
	 */
	protected static final String URI_V1_LOGIN = HTTPS + API_HOST + "/api/v1/login";
	protected static final String URI_REGISTE = HTTPS + API_HOST + "/api/v1/signup";

	protected static final String URI_GET_CONTACTS = HTTPS + API_HOST + PATH_CONTACTS + "/paging";
	protected static final String URI_PHONE_CONTACTS_CHANGE = HTTPS + API_HOST + PATH_PHONE_CONTACTS + "/check/update";
	protected static final String URI_SEARCH_USER = HTTPS + API_HOST + PATH_USERS + "/query";

	protected static final String URI_GET_MESSAGE_LIST = HTTPS + API_HOST + PATH_MESSAGE + "/list/page";
	/**
	 * Used by getDifferentialConference, which pages through meetings inside a time window.
	 */
	protected static final String URI_GET_MEETING_LIST = HTTPS + API_HOST + "/app/getmeetinglist";
	/**
	 * Shared by getCallConference and getContactDetailConference. The latter differs only by also
	 * sending a caller parameter.
	 */
	protected static final String URI_GET_MESSAGE_CALL_LIST = HTTPS + API_HOST + PATH_MESSAGE + "/list/call";
	protected static final String URI_ADD_CONTACT = HTTPS + API_HOST + PATH_CONTACTS + "/add";

	protected static final String URI_V1_CHANGE_PASSWORD = HTTPS + API_HOST + "/api/v1/password/update";

	protected static final String URI_DELETE_CONTACT = HTTPS + API_HOST + PATH_CONTACTS + "/delete";
	protected static final String URI_SYNC_PHONE_CONTACTS = HTTPS + API_HOST + PATH_PHONE_CONTACTS + "/sync";
	protected static final String URI_USER_UPDATE_AVATAR = HTTPS + API_HOST + "/user/uploadHead";

	protected static final String URI_UPDATE_PROFILE =  HTTPS + API_HOST + "/v1/user/field/update";
	protected static final String URI_USER_DETAIL = HTTPS + API_HOST + PATH_USER + "/detail";
	protected static final String URI_GET_UPDATE_TIME = HTTPS + API_HOST + "/user/updatetime/get";

	protected static final String URI_UPLOAD_PHOTO_STATUS = HTTPS + API_HOST + PATH_ROOM + "/photo/detail";
	protected static final String URI_DO_UPLOAD_PHOTO = HTTPS + API_HOST + PATH_ROOM + "/upload/photo";
	/**
	 * Cover and document uploads take their own URIs, while uploadPhoto posts to the room-scoped
	 * "/room/upload/photo".
	 */
	protected static final String URI_DO_UPLOAD_COVER = HTTPS + API_HOST + "/live/cover/upload";
	protected static final String URI_DO_UPLOAD_DOCUMENT = HTTPS + API_HOST + PATH_DOCUMENT + "/upload";

	protected static final String URI_PUSH = HTTPS + API_HOST + "/push";
	protected static final String URI_APP_UPDATE = HTTPS + API_HOST + "/app/version";


	/**
	 * The Context goes straight to BaseApi. This class keeps no fields of its own, so any state
	 * between calls, such as the token, lives in the base class.
	 */
	public AppMiddlewareApi(Context context) {
		super(context);
	}

	/**
	 * Sends the target user's id as the form field user_id. A reply that assertResult accepts is
	 * returned unchanged.
	 */
	public ResponseResult addContact(String userId) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_ADD_CONTACT);
		request.addNameValuePair(new BasicNameValuePair("user_id", userId));
		ResponseResult result = exec(request, ResponseResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Both passwords travel as plain form fields. Any hashing or validation is left to the server.
	 */
	public ResponseResult changePassword(String oldPassword, String newPassword) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_V1_CHANGE_PASSWORD);
		request.addNameValuePair(new BasicNameValuePair("old_password", oldPassword));
		request.addNameValuePair(new BasicNameValuePair("new_password", newPassword));
		ResponseResult result = exec(request, ResponseResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * The system field is fixed to "Android", so only the version code and channel vary per call.
	 * The reply is parsed as AppUpgradeInfo, and since assertResult accepts it, that type is
	 * compatible with it.
	 */
	public AppUpgradeInfo checkAppUpgrade(String versionCode, String channel) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_APP_UPDATE);
		request.addNameValuePair(new BasicNameValuePair("version_code", versionCode));
		request.addNameValuePair(new BasicNameValuePair("system", "Android"));
		request.addNameValuePair(new BasicNameValuePair("channel", channel));
		AppUpgradeInfo result = exec(request, AppUpgradeInfo.class);
		assertResult(result);
		return result;
	}

	/**
	 * Posts the room name, type and password together. Callers get a ResponseResult back only once
	 * assertResult has run on it.
	 */
	public ResponseResult checkAuth(String roomName, String roomType, String roomPassword) throws SytarexException, IOException{
        ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_CHECK_AUTH);
        request.addNameValuePair(new BasicNameValuePair("room_name", roomName));
        request.addNameValuePair(new BasicNameValuePair("room_type", roomType));
        request.addNameValuePair(new BasicNameValuePair("room_password", roomPassword));
        ResponseResult result = exec(request, ResponseResult.class);
        assertResult(result);
        return result;
	}

	/**
	 * Uses GET, so cid, uid and update_time go as query parameters rather than form fields.
	 */
	public PhoneContactResult checkPhoneContactsChanged(String cid, String uid, String updateTime) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_PHONE_CONTACTS_CHANGE);
		request.addParam("cid", cid);
		request.addParam("uid", uid);
		request.addParam("update_time", updateTime);
		PhoneContactResult result = exec(request, PhoneContactResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Packs all ids into one JSONArray and sends its text as a single interview_ids field. For
	 * example ["a","b"] for two ids, or "[]" for an empty list. A null list makes the for-each
	 * throw NullPointerException before any request is built.
	 */
	public ResponseResult deleteConference(ArrayList<String> interviewIdList) throws SytarexException, IOException{
		JSONArray ids = new JSONArray();
    	for(String interviewId : interviewIdList){
    		ids.put(interviewId);
    	}
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_DELETE_CONFERENCE);
		request.addNameValuePair(new BasicNameValuePair("interview_ids", ids.toString()));
		ResponseResult result = exec(request, ResponseResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Same packing as deleteConference: every contact id goes into one contact_ids field as JSON
	 * array text. An empty list sends "[]" and a null list throws NullPointerException.
	 */
	public ResponseResult deleteContact(ArrayList<String> contactIdList) throws SytarexException, IOException{
		JSONArray ids = new JSONArray();
    	for(String contactId : contactIdList){
    		ids.put(contactId);
    	}
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_DELETE_CONTACT);
		request.addNameValuePair(new BasicNameValuePair("contact_ids", ids.toString()));
		ResponseResult result = exec(request, ResponseResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Only the first element of the list is sent, as target_id, and any further entries are
	 * ignored. An empty list makes get(0) throw IndexOutOfBoundsException before any request is
	 * made.
	 */
	public ResponseResult deleteContactConference(ArrayList<String> caller) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_DELETE_CONTACT_CONFERENCE);
		request.addNameValuePair(new BasicNameValuePair("target_id", caller.get(0)));
		ResponseResult result = exec(request, ResponseResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * The caller argument is sent as the type parameter, not as a caller parameter. Page and
	 * length are turned into decimal strings, so page 2 with length 20 sends page=2&length=20.
	 */
	public ConferenceResult getCallConference(int page, int length ,String caller) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_GET_MESSAGE_CALL_LIST);
		request.addParam("page", String.valueOf(page));
		request.addParam("length", String.valueOf(length));
		request.addParam("type", caller);
		ConferenceResult result = exec(request,ConferenceResult.class);
		assertResult(result);
		return result;
	}


	/**
	 * Same shape as getCallConference but against the message list URI. Here the message argument
	 * fills the type parameter.
	 */
	public ConferenceResult getConference(int page, int length ,String message) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_GET_MESSAGE_LIST);
		request.addParam("page", String.valueOf(page));
		request.addParam("length", String.valueOf(length));
		request.addParam("type", message);
		ConferenceResult result = exec(request,ConferenceResult.class);
		assertResult(result);
		return result;
	}

	public ConferenceInfoResult getConferenceDetail(String interviewId) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_CONFERENCE_DETAIL);
		request.addParam("interview_id", interviewId);
		ConferenceInfoResult result = exec(request, ConferenceInfoResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Hits the same URI as getCallConference but adds a caller parameter ahead of the paging
	 * fields. It therefore narrows the call list to one caller, with type passed through as given.
	 */
	public ConferenceResult getContactDetailConference(String caller, int page, int length ,String type) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_GET_MESSAGE_CALL_LIST);
		request.addParam("caller", caller);
		request.addParam("page", String.valueOf(page));
		request.addParam("length", String.valueOf(length));
		request.addParam("type", type);
		ConferenceResult result = exec(request,ConferenceResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Sends either search or status, never both. A non-empty search wins and status is dropped. If
	 * search is null or "", status is sent instead. A null status becomes the text "null" through
	 * String.valueOf.
	 */
	public ContactResult getContacts(int page, int length, String search, String status) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_GET_CONTACTS);
		request.addParam("page", String.valueOf(page));
		request.addParam("length", String.valueOf(length));
		if(!TextUtils.isEmpty(search)){
			request.addParam("search", String.valueOf(search));
		}else{
			request.addParam("status", String.valueOf(status));
		}
		ContactResult result = exec(request,ContactResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * The window ends are sent as decimal strings of the given longs. Note that the signature
	 * takes length before page while the request adds page first, so callers must pass arguments
	 * in signature order.
	 */
	public ConferenceResult getDifferentialConference(long fromTime, long toTime, int length, int page) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_GET_MEETING_LIST);
		request.addParam("from_time", String.valueOf(fromTime));
		request.addParam("to_time", String.valueOf(toTime));
		request.addParam("page", String.valueOf(page));
		request.addParam("length", String.valueOf(length));
		ConferenceResult result = exec(request, ConferenceResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Although this is a lookup, it is a POST with the file id in the form field fid.
	 */
	public FileDownloadInfoResult getFileDownloadInfo(String fileId) throws SytarexException, IOException{
        ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_FILE_INFO);
        request.addNameValuePair(new BasicNameValuePair("fid", fileId));
        FileDownloadInfoResult result = exec(request, FileDownloadInfoResult.class);
        assertResult(result);
        return result;
	}

	/**
	 * Plain paging over the document list. Page and length are sent as decimal query strings.
	 */
	public FileListResult getFileList(int page, int length) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_FILE_LIST);
		request.addParam("page", String.valueOf(page));
		request.addParam("length",String.valueOf(length));
		FileListResult result = exec(request, FileListResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * The type string is passed through unchanged as a query parameter. Its accepted values are
	 * defined by the server.
	 */
	public UpdateTimeResult getLastUpdateTime(String type) throws SytarexException, IOException{
        ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_GET_UPDATE_TIME);
        request.addParam("type", type);
        UpdateTimeResult result = exec(request, UpdateTimeResult.class);
        assertResult(result);
        return result;
	}

	/**
	 * The room name is the only input, sent as a query parameter. The reply is parsed as
	 * LiveListenerInfoResult.
	 */
	public LiveListenerInfoResult  getLiveListener(String roomName) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_LIVE_LISTENER);
		request.addParam("room_name", roomName);
        LiveListenerInfoResult result = exec(request, LiveListenerInfoResult.class);
        assertResult(result);
        return result;
	}

	/**
	 * Returns the bare ResponseResult. Callers read whatever status fields that type carries to
	 * learn whether the live session is going on.
	 */
	public ResponseResult getLiveStatus(String roomName) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_LIVE_STATUS);
		request.addParam("room_name", roomName);
        ResponseResult result = exec(request, ResponseResult.class);
        assertResult(result);
        return result;
	}

	/**
	 * Asks for a registration code. Phone and country code are posted as form fields, and the code
	 * itself comes back by SMS, not in this result.
	 */
	public ResponseResult getMobileVerifyCode(String mobile, String countryCode) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_GET_VERIFY_CODE);
		request.addNameValuePair(new BasicNameValuePair("phone", mobile));
		request.addNameValuePair(new BasicNameValuePair("country_code", countryCode));
		ResponseResult result = exec(request,ResponseResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Identical fields to getMobileVerifyCode, sent to the forgot-password code URI instead. The
	 * two must not be swapped, because resetPassword expects the code from this one.
	 */
	public ResponseResult getResetPasswordVerifyCode(String mobile, String countryCode) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_GET_FORGET_PASSWORD_VERIFY_CODE);
		request.addNameValuePair(new BasicNameValuePair("phone", mobile));
		request.addNameValuePair(new BasicNameValuePair("country_code", countryCode));
		ResponseResult result = exec(request,ResponseResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Query by room name, parsed into RoomInfoResult after the usual assertResult call.
	 */
	public RoomInfoResult getRoomInfo(String roomName) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_ROOM_INFO);
		request.addParam("room_name", roomName);
		RoomInfoResult result = exec(request,RoomInfoResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Same room-name query, sent to the room type endpoint and parsed as RoomTypeResult.
	 */
	public RoomTypeResult getRoomType(String roomName) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_ROOM_TYPE);
		request.addParam("room_name", roomName);
		RoomTypeResult result = exec(request, RoomTypeResult.class);
        assertResult(result);
		return result;
	}

	/**
	 * Returns the parsed result as is, with no assertResult call, so it reaches the caller
	 * whatever it reports. For the same reason only IOException is declared. Callers polling an
	 * upload must inspect the result themselves.
	 */
	public UploadStatusResult getUploadStatus(String documentId) throws IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_UPLOAD_PHOTO_STATUS);
		request.addParam("document_id", documentId);
		UploadStatusResult result = exec(request, UploadStatusResult.class);
		return result;
	}

	/**
	 * Takes no arguments. The user is whoever the base class's current request context identifies.
	 */
	public UserInfoResult getUserInfo() throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.GET, URI_USER_DETAIL);
		UserInfoResult result = exec(request, UserInfoResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * The cid argument is sent under the field name uid. Phone numbers are packed into one JSON
	 * array in the phone field. A null or empty list is guarded and still sends "[]".
	 */
	public ResponseResult invitePhoneContact(String cid,ArrayList<String> phone) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_INVITE_PHONE_CONTACT);
		request.addNameValuePair(new BasicNameValuePair("uid", cid));
		JSONArray phoneList = new JSONArray();
		if(phone != null && phone.size() > 0){
			for(String item : phone){
				phoneList.put(item);
			}
		}
		request.addNameValuePair(new BasicNameValuePair("phone", phoneList.toString()));
        ResponseResult result = exec(request, ResponseResult.class);
        assertResult(result);
        return result;
	}

	/**
	 * Every target user id goes into one JSON array sent as peers, for example ["u1","u2"]. A null
	 * list throws NullPointerException in the for-each before the request is built. The other four
	 * fields are posted unchanged.
	 */
	public ResponseResult pushMsg(String payload, String type, String description, String sound, ArrayList<String> targetUserId) throws SytarexException, IOException{
		JSONArray targetUserIdArray = new JSONArray();
		for(String targetUser : targetUserId){
			targetUserIdArray.put(targetUser);
		}
		String peers = targetUserIdArray.toString();
    	ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_PUSH);
    	request.addNameValuePair(new BasicNameValuePair("type", type));
    	request.addNameValuePair(new BasicNameValuePair("peers", peers));
    	request.addNameValuePair(new BasicNameValuePair("payload", payload));
    	request.addNameValuePair(new BasicNameValuePair("description", description));
    	request.addNameValuePair(new BasicNameValuePair("sound", sound));
    	ResponseResult result = exec(request, ResponseResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * The gender argument is sent as sex. The language int is sent through Integer.toString, so 2
	 * becomes "2". setToken runs only after assertResult has returned, so a result that stops at
	 * the check never replaces the current token.
	 */
	public LoginResult registe(String mobile, String password, String verifyCode, String displayName, String cid, String gender, String name, int language, String countryCode, String timezone) throws SytarexException, IOException {
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_REGISTE);
		request.addNameValuePair(new BasicNameValuePair("phone", mobile));
		request.addNameValuePair(new BasicNameValuePair("password", password));
		request.addNameValuePair(new BasicNameValuePair("verify_code", verifyCode));
		request.addNameValuePair(new BasicNameValuePair("cid", cid));
		request.addNameValuePair(new BasicNameValuePair("sex", gender));
		request.addNameValuePair(new BasicNameValuePair("name", name));
		request.addNameValuePair(new BasicNameValuePair("language_id", Integer.toString(language)));
		request.addNameValuePair(new BasicNameValuePair("country_code", countryCode));
		request.addNameValuePair(new BasicNameValuePair("timezone_id", timezone));
		LoginResult result = exec(request,LoginResult.class);
		assertResult(result);
		// Reads the token from result.data. A successful reply must therefore carry a non-null
		// data object, or this line throws NullPointerException.
		setToken(result.data.getApiToken());
		return result;
	}

	/**
	 * Posts only the room name. The reply carries no payload beyond ResponseResult.
	 */
	public ResponseResult reportEnterRoom(String roomName) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_REPORT_ENTER);
		request.addNameValuePair(new BasicNameValuePair("room_name", roomName));
        ResponseResult result = exec(request, ResponseResult.class);
        assertResult(result);
        return result;
	}

	/**
	 * Uses the code from getResetPasswordVerifyCode. Language is sent as its decimal string, and
	 * timezone and country code are sent unchanged.
	 */
	public ResponseResult resetPassword(String mobile, String password, String verifyCode, int language, String countryCode, String timezone) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_RESET_PASSWORD);
		request.addNameValuePair(new BasicNameValuePair("phone", mobile));
		request.addNameValuePair(new BasicNameValuePair("password", password));
		request.addNameValuePair(new BasicNameValuePair("verify_code", verifyCode));
		request.addNameValuePair(new BasicNameValuePair("language_id", Integer.toString(language)));
		request.addNameValuePair(new BasicNameValuePair("country_code", countryCode));
		request.addNameValuePair(new BasicNameValuePair("timezone_id", timezone));
		ResponseResult result = exec(request, ResponseResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Unlike getContacts, this paging request is a POST with form fields. The search term always
	 * goes through String.valueOf, so a null term is sent as "null".
	 */
	public ContactResult searchUser(int page, int length, String search) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_SEARCH_USER);
		request.addNameValuePair(new BasicNameValuePair("page", String.valueOf(page)));
		request.addNameValuePair(new BasicNameValuePair("length", String.valueOf(length)));
		request.addNameValuePair(new BasicNameValuePair("search", String.valueOf(search)));
		ContactResult result = exec(request, ContactResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Turns each SyncPhoneContactInfo into an object such as {"phone_key":..., "opt":...} and
	 * sends the whole array as phone_array text. A null or empty list sends "[]". JSONObject.put
	 * can throw JSONException, which is why it is declared.
	 */
	public PhoneContactResult syncPhoneContacts(String cid, String key, String dbName, String type, ArrayList<SyncPhoneContactInfo> contactsArray) throws SytarexException, IOException, JSONException{
    	JSONArray phoneContactArray = new JSONArray();
    	if(contactsArray != null && contactsArray.size() > 0){
    		for(SyncPhoneContactInfo item : contactsArray){
    			JSONObject obj = new JSONObject();
    			obj.put("phone_key", item.phone_key);
    			obj.put("opt", item.opt);
    			phoneContactArray.put(obj);
    		}
    	}
    	ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_SYNC_PHONE_CONTACTS);
    	// Fields here go through addParam rather than addNameValuePair, even though the method is
    	// POST. The key argument is sent as uid and dbName as cname.
    	request.addParam("cid", cid);
    	request.addParam("uid", key);
    	request.addParam("cname", dbName);
    	request.addParam("type", type);
    	request.addParam("phone_array", phoneContactArray.toString());
    	PhoneContactResult result = exec(request, PhoneContactResult.class);
        assertResult(result);
        return result;
	}

	/**
	 * Only non-empty arguments are sent, so passing null or "" leaves that field out of the
	 * request. For example a call with only a nick sends just name. If all four are empty, the
	 * POST carries no fields at all.
	 */
	public ResponseResult updateProfile(String nick, String gender, String email, String phone) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_UPDATE_PROFILE);
		if(!TextUtils.isEmpty(gender)){
		    request.addNameValuePair(new BasicNameValuePair("sex", gender));
		}
		if(!TextUtils.isEmpty(nick)){
		    request.addNameValuePair(new BasicNameValuePair("name", nick));
		}
		if(!TextUtils.isEmpty(phone)){
		    request.addNameValuePair(new BasicNameValuePair("phone", phone));
		}
		if(!TextUtils.isEmpty(email)){
            request.addNameValuePair(new BasicNameValuePair("email", email));
        }
		ResponseResult result = exec(request, ResponseResult.class);
        assertResult(result);
        return result;
	}

	/**
	 * The status int is sent as its decimal string alongside room name and user id. The meaning of
	 * each status value is defined by the server.
	 */
	public ResponseResult updateStatus(String roomName, int status, String userId) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_UPDATE_CONFERENCE);
		request.addNameValuePair(new BasicNameValuePair("room_name", roomName));
		request.addNameValuePair(new BasicNameValuePair("user_id", userId));
		request.addNameValuePair(new BasicNameValuePair("status", String.valueOf(status)));
		ResponseResult result = exec(request, ResponseResult.class);
        assertResult(result);
        return result;
	}

	/**
	 * The boolean picks the prefix: true sends "user_head" and false sends "company_logo". The
	 * file goes as the part myuploadfile. The reply is parsed as FileListResult and returned as a
	 * ResponseResult, which compiles only because FileListResult is a ResponseResult.
	 */
	public ResponseResult uploadAvatar(String avatarPath, boolean isUserHead) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_USER_UPDATE_AVATAR);
		request.addFilePart(new cn.sytarex.net.upload.FilePart("myuploadfile", new File(avatarPath)));
		request.addNameValuePair(new BasicNameValuePair("prefix", isUserHead ? "user_head" : "company_logo"));
		FileListResult result = exec(request, FileListResult.class);
        assertResult(result);
        return result;
	}

	/**
	 * The progress listener goes to the ApiRequest constructor, so it is tied to this one request.
	 * The cover file is sent as the part upload_file.
	 */
	public UploadPhotoResult uploadCover(String file, cn.sytarex.net.upload.ProgressListener progressListener) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_DO_UPLOAD_COVER, progressListener);
		request.addFilePart(new cn.sytarex.net.upload.FilePart("upload_file", new File(file)));
    	UploadPhotoResult result = exec(request, UploadPhotoResult.class);
		assertResult(result);
		return result;
	}

	/**
	 * Same flow as uploadCover, but the file goes to the document URI as the part myuploadfile.
	 * That part name must match what the server reads.
	 */
	public UploadPhotoResult uploadDocument(String file, cn.sytarex.net.upload.ProgressListener progressListener) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_DO_UPLOAD_DOCUMENT, progressListener);
		request.addFilePart(new cn.sytarex.net.upload.FilePart("myuploadfile", new File(file)));
		UploadPhotoResult result = exec(request, UploadPhotoResult.class);
		assertResult(result);
		return result;
	}
	
	/**
	 * Uploads one page of a multi-page set. pageCount goes as png_count and currentPageNum as
	 * current_num, for example png_count=5 and current_num=3 for the third of five. The uid
	 * argument is sent as key.
	 */
	public UploadPhotoResult uploadPhoto(String roomName, String uid, String photoUri,  int pageCount,  int currentPageNum,  cn.sytarex.net.upload.ProgressListener progress) throws SytarexException, IOException{
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_DO_UPLOAD_PHOTO, progress);
		request.addNameValuePair(new BasicNameValuePair("room_name", roomName));
		request.addNameValuePair(new BasicNameValuePair("key", uid));
    	request.addNameValuePair(new BasicNameValuePair("png_count", String.valueOf(pageCount)));
    	request.addNameValuePair(new BasicNameValuePair("current_num", String.valueOf(currentPageNum)));
    	// The file part is added after the form fields. The path is wrapped in a File without any
    	// existence check, so a bad path only shows up when the request is executed.
    	request.addFilePart(new cn.sytarex.net.upload.FilePart("upload_file",new File(photoUri)));
    	UploadPhotoResult result = exec(request, UploadPhotoResult.class);
    	assertResult(result);
    	return result;
	}

	/**
	 * Posts the credentials and country code, then after assertResult stores result.data's API
	 * token through setToken. This is the same order registe uses, so a reply that stops at the
	 * check leaves the previous token in place.
	 */
	public LoginResult v1Login(String username, String password, String cid, String countryCode) throws SytarexException, IOException {
		ApiRequest request = new ApiRequest(ApiRequest.Method.POST, URI_V1_LOGIN);
		request.addNameValuePair(new BasicNameValuePair("user_name", username));
		request.addNameValuePair(new BasicNameValuePair("password", password));
		request.addNameValuePair(new BasicNameValuePair("cid", cid));
		request.addNameValuePair(new BasicNameValuePair("country_code", countryCode));
		LoginResult result = exec(request,LoginResult.class);
		assertResult(result);
		setToken(result.data.getApiToken());
		return result;
	}
}
