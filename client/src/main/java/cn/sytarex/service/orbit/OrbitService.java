/*
 * Queues server requests as Android Messages and runs them one at a time on a handler bound to the
 * service's API looper. The requests cover token fetch and refresh, tourist login, conference and
 * room creation, audio and media server lookups, app registration and push messages. Each public
 * request method fills a Message with a Bundle of arguments and an optional ICallback, and
 * addAction gives it an increasing id and posts a MSG_ID_NEXT wake-up. The handler pulls the
 * lowest pending id with nextAction, re-sends that message to itself, runs it through doAction,
 * then posts the next wake-up. doAction calls the SDK APIs, fills a Result, points the UDP checker
 * at any returned relay, and in app-token mode can refresh the token and rerun an action once
 * after an expired-auth error; the API token is kept in the "user" preferences and checked for
 * expiry on start.
 */
package cn.sytarex.service.orbit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cn.sytarex.orbit.manager.OrbitManager;
import cn.sytarex.sdk.SytarexApi;
import cn.sytarex.sdk.SytarexException;
import cn.sytarex.sdk.SdkConfig;
import cn.sytarex.sdk.model.AudioServerInfo;
import cn.sytarex.sdk.model.ContactInfo;
import cn.sytarex.sdk.model.CreateRoomResult;
import cn.sytarex.sdk.model.CreateRoomServerResult;
import cn.sytarex.sdk.model.CustomCreateRoomResult;
import cn.sytarex.sdk.model.CustomCreateRoomServerResult;
import cn.sytarex.sdk.model.GetAudioServerResult;
import cn.sytarex.sdk.model.LoginResult;
import cn.sytarex.sdk.model.Token;
import cn.sytarex.service.ICallback;
import cn.sytarex.service.ISytarexService;
import cn.sytarex.service.SytarexApplication;
import cn.sytarex.service.SytarexService;
import cn.sytarex.service.Result;
import cn.sytarex.service.connection.IUDPCheckerService;
import cn.sytarex.service.custom.ICustomService;
import cn.sytarex.support.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

/**
 * Everything it works with comes from the SytarexService passed in: API clients, the API looper,
 * preferences, sub-services and event registration.
 */
public class OrbitService implements ISytarexService, ICustomService, IOrbitService, IOrbitServiceDefines {

    private static final String LOG_TAG            = "OrbitService";
    private static final String TAG                = "OrbitService";

    /**
     * Keys in the "user" preferences; checkNeedRefreshToken treats the stored expire time as
     * seconds.
     */
    private static final String EXTRA_TOKEN        = "EXTRA_TOKEN";
    private static final String EXTRA_EXPIRE_TIME  = "EXTRA_EXPIRE_TIME";

    /**
     * Wake-up that tells the handler to pull the next queued action; it carries no work, so its
     * value must differ from every action id below.
     */
    private static final int    MSG_ID_NEXT        = 0;
    private static final int    MSG_ID_GET_AUDIO_SERVER        = 1;
    private static final int    MSG_ID_TOURIST_LOGIN           = 2;
    private static final int    MSG_ID_CREATE_ROOM             = 3;
    private static final int    MSG_ID_GET_SERVER              = 4;
    private static final int    MSG_ID_GET_TOKEN               = 5;
    private static final int    MSG_ID_REFRESH_TOKEN           = 6;

    /**
     * Reruns allowed after an expired-auth failure in app-token mode: a count of 0 allows one
     * rerun, a count of 1 stops it.
     */
    private static final int    RETRY_MAX_COUNT                = 1;

    /**
     * Ids for the custom API start at 1001, apart from the core ids 1 to 6; an id is only run if
     * ActionHandler lists it in its action cases.
     */
    private static final int    MSG_APP_REGISTER               = 1001;
    private static final int    MSG_APP_UNREGISTER             = 1002;

    private static final int    MSG_CUSTOM_ID_GET_SERVER       = 1003;
    private static final int    MSG_CUSTOM_ID_CREATE_ROOM      = 1004;
    private static final int    MSG_CUSTOM_ID_AUDIO_SERVER     = 1005;

    private static final int    MSG_CUSTOM_ID_REQUEST_BIND_CODE = 1006;
    private static final int    MSG_CUSTOM_ID_PUST_MSG = 1007;

    private static final int    MSG_CUSTOM_ID_CREATE_LIVE_ROOM = 1008;
    private static final int    MSG_CUSTOM_ID_LOOK_BACK_ADDRESS = 1009;
    private static final int    MSG_CUSTOM_ID_GET_LIVE_ROOM_INFO = 1010;

    /**
     * Created lazily by getHandler on the service's API looper; every queued action runs on that
     * looper's thread.
     */
    private Handler             mHandler;

    /**
     * Id of the action inside doAction, set back to -1 when it ends; cancelAction compares against
     * it to decide whether to interrupt.
     */
    private int                 mRunningId;
    /**
     * Id last pulled from mActionMap by nextAction; it only grows, and it names the pulled action
     * until the next pull.
     */
    private int                 mCurrentId;
    /**
     * Last id handed out by addAction; since it starts at 0 the first id is 1.
     */
    private int                 mLatestId;
    /**
     * Set by cancelAction for an action already pulled but not yet started; doAction throws
     * InterruptedException when it equals mCurrentId.
     */
    private int                 mCanceledId;

    /**
     * Queued actions by id, guarded by this object's monitor together with the id fields; an entry
     * leaves when it is pulled or canceled.
     */
    private final SparseArray<Message> mActionMap;

    /**
     * Thread used only by getLooper and onDestroy; no queued action runs on it.
     */
    private HandlerThread       mDownloadThread;
    private SharedPreferences   mPreferences;

    /**
     * Loaded from preferences at construction and cleared by logout; doSaveToken writes
     * preferences only and never replaces this field.
     */
    private Token               mToken;

    private SytarexService       mService;
    
    /**
     * Rerun counts keyed by the Message's hashCode and guarded by retryCountMapLock; the handler
     * inserts 0 before each action and doAction removes the entry when it returns.
     */
    private Map<Integer,Integer> retryCountMap = new HashMap<Integer,Integer>();
    private Object retryCountMapLock = new Object();

    public OrbitService(SytarexService service) {
        mService = service;
        mActionMap = new SparseArray<Message>();

        // A saved token is handed to the API client so requests carry it at once; if only the
        // token key exists the expire time reads 0, so checkNeedRefreshToken sees it as expired
        // and logs out.
        mPreferences = service.getSharedPreferences("user", Context.MODE_PRIVATE);
        if (mPreferences.contains(EXTRA_TOKEN)) {
            mToken = new Token();
            mToken.setApiToken(mPreferences.getString(EXTRA_TOKEN, null));
            mToken.setExpireTime(mPreferences.getLong(EXTRA_EXPIRE_TIME, 0));

            SytarexService is = mService;
            is.getSytarexApi().setToken(mToken.getApiToken());
        }

    }

    /**
     * Assigns the next id and stores the message under the monitor, then wakes the handler; the
     * returned id is what cancelAction accepts.
     */
    private int addAction(Message action) {
        final int actionId;
        synchronized (this) {
            actionId = mLatestId + 1;
            mLatestId = actionId;
            mActionMap.put(actionId, action);
        }

        Handler handler = getHandler();
        // Removing first means a burst of addAction calls leaves one pending wake-up; the handler
        // posts the following one itself after each action.
        handler.removeMessages(MSG_ID_NEXT);
        handler.sendEmptyMessage(MSG_ID_NEXT); // notify

        return actionId;
    }
    
    /**
     * Starts the rerun counter at 0 for a message about to run; an entry with the same hashCode is
     * overwritten.
     */
    private void addNewMessageIntoRetryCountMap(Message msg) {
        synchronized (retryCountMapLock) {
            retryCountMap.put(msg.hashCode(), 0);
            Log.i(TAG, "add new Message retryCount msg=" + msg.hashCode());
        }
    }
    /**
     * Only messages already in the map are counted; a removed entry stays absent, so getRetryCount
     * keeps returning null for it.
     */
    private void addRetryCount(Message msg) {
        synchronized (retryCountMapLock) {
            Integer retryCount = retryCountMap.get(msg.hashCode());
            if (retryCount != null) {
                retryCountMap.put(msg.hashCode(), retryCount + 1);
                Log.i(TAG, "retryCount add msg=" + msg.hashCode() + " retryCount=" + (retryCount + 1));
            }
        }
    }

    /**
     * Chooses what token work to queue from mToken: logout when expired, a refresh inside the last
     * day, a tourist login in login mode when there is no token.
     */
    private void checkNeedRefreshToken() {
        // 检查 token 是否有效
        if (mToken != null) {
            // Seconds to milliseconds, e.g. 50000 becomes 50000000; with now at 10000000 ms that
            // is not expired but is below 10000000 + 86400000, so a refresh is queued.
            long expireTime = mToken.getExpireTime() * 1000L;
            long currentTime = System.currentTimeMillis();

            // logout also asks for a new app token or a tourist login.
            if (expireTime < currentTime) { // expired
                logout();

            } else if (expireTime < currentTime + 24 * 60 * 60 * 1000) {
                // TIP : refresh at least one day before expire
                refreshToken();
            }

        } else if (SdkConfig.isLoginMode()) {
            // With no token, only login mode queues anything here.
            touristLogin();
        }
    }

    /**
     * Runs one action on the handler thread and reports through the message's ICallback, if any,
     * unless a rerun already did. Failures from the action are caught: the Throwable is reported
     * and set as the Result's error, and in login mode an expired auth also broadcasts a
     * need-login intent.
     */
    private Result doAction(Message action, boolean checkCanceled) {

        Result res = new Result();
        ICallback cb = null;
        boolean retried = false;

        // Only an ICallback in obj is used; messages obtained without one, such as push and
        // tourist login, run without a report.
        if (action.obj != null && action.obj instanceof ICallback) {
            cb = (ICallback) action.obj;
        }
        SytarexApi api = mService.getSytarexApi();

        try {
            synchronized (this) {
                // Honors a cancel that came after nextAction pulled this action but before it ran;
                // the callback still gets a Result, with the InterruptedException as its error.
                if (mCanceledId == mCurrentId) {
                    throw new InterruptedException();
                }

                // Marks the action as running so cancelAction interrupts the thread instead of
                // setting mCanceledId.
                mRunningId = mCurrentId;
            }

            // Ids without a branch here, such as MSG_CUSTOM_ID_LOOK_BACK_ADDRESS, finish with an
            // empty Result and no error.
            switch (action.what) {
                case MSG_ID_GET_AUDIO_SERVER: {
                    doGetAudioServer(action.getData().getString("room_name"), api, res);
                }
                    break;
                case MSG_ID_TOURIST_LOGIN: {
                    doTourstLogin();
                }
                    break;
                case MSG_ID_CREATE_ROOM: {
                    Bundle data = action.getData();
                    String title = data.getString("title");
                    String category = data.getString("category");
                    String description = data.getString("description");
                    String start_time = data.getString("start_time");
                    long duration = data.getLong("duration");
                    String password = data.getString("password");
                    String type = data.getString("type");

                    List<String> participant_ids = data.getStringArrayList("participant_ids");
                    // Read back as the Serializable stored by createConference; it is null when
                    // the short createConference queued the action.
                    ArrayList<ContactInfo> unregistered_users = (ArrayList<ContactInfo>) data
                            .getSerializable("unregistered_users");
                    String speaker = data.getString("speaker");
                    boolean is_lookback = data.getBoolean("is_lookback");
                    String imgName = data.getString("image_name");
                    doCreateConference(title, category, type, description, start_time, duration, password, res, (ArrayList<String>) participant_ids,
                            unregistered_users, speaker, is_lookback, imgName, mService.getSytarexApi());
                }
                    break;
                case MSG_ID_GET_SERVER: {
                    doGetServer();
                }
                    break;
                case MSG_ID_GET_TOKEN: {
                    String appId = action.getData().getString("appid");
                    doGetAppToken(appId, api, res);
                }
                    break;
                case MSG_ID_REFRESH_TOKEN: {
                    // Uses the app id from OrbitManager so a failed refresh can fall back to a new
                    // app token.
                    tryRefreshToken(OrbitManager.getAppId(), api, res);
                }
                    break;
                case MSG_APP_REGISTER: {
                    String token = action.getData().getString("token");
                    String peer = action.getData().getString("peer");

                    doAppRegister(peer, token);
                }
                    break;
                case MSG_APP_UNREGISTER: {
                    String token = action.getData().getString("token");
                    String peer = action.getData().getString("peer");

                    doAppUnRegister(peer, token);
                }
                    break;
                case MSG_CUSTOM_ID_GET_SERVER: {
                    doGetCustomMediaServer();
                }
                break;
                case MSG_CUSTOM_ID_CREATE_ROOM: {
                    String category = action.getData().getString("category");
                    String account = action.getData().getString("account");

                    doCreateCustomTempRoom(category, account, res);
                }
                    break;
                case MSG_CUSTOM_ID_AUDIO_SERVER: {
                    String roomName = action.getData().getString("room_name");

                    doGetCustomAudioServer(roomName, res);
                }
                    break;
                case MSG_CUSTOM_ID_REQUEST_BIND_CODE: {
                    String number = action.getData().getString("EXTRA_NUMBER");
                    doRequestRegisterCode(number, res);
                }
                break;
                case MSG_CUSTOM_ID_PUST_MSG: {
                    String accesstoken = action.getData().getString("access_token");
                    ArrayList<String> ids = action.getData().getStringArrayList("peer_ids");
                    String peertag = action.getData().getString("peer_tag");
                    String payload = action.getData().getString("payload");
                    String type = action.getData().getString("type");

                    doPushMsg(accesstoken, ids, peertag, payload, type);
                }
                break;
                case MSG_CUSTOM_ID_CREATE_LIVE_ROOM:{
                    doCustomCreateLiveRoom(res);
                }
                break;
                case MSG_CUSTOM_ID_GET_LIVE_ROOM_INFO:
                    doCustomLiveRoomInfo(action.getData().getString("room_id"),res);
                    break;
            }

            synchronized (this) {
                // Cleared so a later cancelAction for this id no longer interrupts the thread.
                mRunningId = -1;
            }

        } catch (Throwable e) {
            synchronized (this) {
                mRunningId = -1;
            }
            SytarexApplication.getInstance().getReporter().reportError(e, LOG_TAG);

            if (e instanceof SytarexException) {
                SytarexException ie = (SytarexException) e;
                if (SdkConfig.isAppTokenMode()) {
                    if (ie.isAutExpired()) {
                        try {
                            // Rerun path, e.g. first failure: count 0 is below 1, so the token is
                            // refreshed and the action rerun with count 1; if the rerun fails the
                            // same way, 1 is not below 1 and it reports its error.
                            Integer retryCount = getRetryCount(action);

                            if (retryCount != null && retryCount < RETRY_MAX_COUNT) {
                                // Passing null keeps the refresh's own outcome off this action's
                                // Result.
                                tryRefreshToken(OrbitManager.getAppId(), api, null);

                                // Raises the count and reruns this same message synchronously; the
                                // rerun calls the callback itself, hence retried.
                                recordRetryCount(action);
                                retried = true;
                            }
                        } catch (Exception le) {
                            // A refresh that throws still leads to one rerun with whatever token
                            // is in place.
                            recordRetryCount(action);
                            retried = true;
                        }

                    }
                } else if (SdkConfig.isLoginMode()) {
                    if (ie.isAutExpired()) {
                        Intent intent = new Intent();
                        intent.setAction("cn.orangelab.ACTION_NEED_LOGIN");
                        // Limiting the broadcast to this app's package means only its own
                        // receivers get the need-login action.
                        intent.setPackage(mService.getPackageName());
                        mService.sendBroadcast(intent);
                    }

                    res.setMessage(e.getMessage());
                }
            }

            Log.e(LOG_TAG, "Meet exception when handle action.", e);
            // The error is set in every failure, cancellation included, and callers see it through
            // cb.done, unless a rerun has already reported its own result.
            res.setError(e);
        }

        // A rerun has already called done with its own Result, so skipping here avoids a second
        // report.
        if (cb != null && !retried) {
            cb.done(res);
        }

        // After a rerun this removal finds nothing, because the rerun already removed the entry.
        removeRetryCount(action);

        return res;
    }

    private void doAppRegister(String peer, String token) throws SytarexException, IOException {
        mService.getCustomApi().appRegister(peer, token);
    }

    private void doAppUnRegister(String peer, String token) throws SytarexException, IOException {
        mService.getCustomApi().appUnRegister(peer, token);
    }

    /**
     * Creates the conference, looks up the audio server for the new room name and points the UDP
     * checker at its standby relay, then returns both replies together. The duration is divided by
     * 1000 with integer division, e.g. 90500 becomes 90.
     */
    private void doCreateConference(String title, String category, String type, String description,
                                    String start_time, long duration, String password, Result res,
                                    ArrayList<String> participant_ids,
                                    ArrayList<ContactInfo> unregistered_users, String speaker,
                                    boolean isLookback,String imgName,
                                    SytarexApi api) throws SytarexException, IOException, JSONException {
        // 会议创建
        CreateRoomResult callback = api.createConference(title, category, type, start_time,
                duration / 1000, password, description, imgName, null, participant_ids,
                unregistered_users, speaker, isLookback);

        // 服务地址获取
        GetAudioServerResult result = api.getAudioServer(callback.data.room_name);

        CreateRoomServerResult data = new CreateRoomServerResult();
        data.createRoomResult = callback;
        data.serverResult = result;


        // 更新配置
        updateUdpConnection(result.data.standby_relay);

        res.setResult(data);
    }

    /**
     * Same two-step flow as doCreateConference, but the room comes from the custom API and the
     * server lookup uses affair.data.name; a failure in either call leaves res without a result.
     */
    private void doCreateCustomTempRoom(String category, String account, Result res) throws SytarexException,
            IOException {

        CustomCreateRoomResult affair = mService.getCustomApi().createConference(category, account);
        // 服务地址获取
        GetAudioServerResult result = mService.getSytarexApi().getAudioServer(affair.data.name);

        // 更新配置
        updateUdpConnection(result.data.standby_relay);

        CustomCreateRoomServerResult data = new CustomCreateRoomServerResult();
        data.createRoomResult = affair;
        data.serverResult = result;

        res.setResult(data);

    }

    /**
     * Only the data part of the custom API reply is stored on res, here and in
     * doCustomLiveRoomInfo.
     */
    private void doCustomCreateLiveRoom(Result res) throws SytarexException, IOException{
        res.setResult(mService.getCustomApi().createExamRoom().data);
    }

    private void doCustomLiveRoomInfo(String roomID,Result res)throws SytarexException, IOException{
        res.setResult(mService.getCustomApi().getExamRoomInfo(roomID).data);
    }

    /**
     * Saves the returned app token, or clears the saved one when the reply's token is empty; res
     * may be null on the retry path. Only preferences change here, so mToken keeps its old value.
     */
    private void doGetAppToken(String appId, SytarexApi api, Result res) throws IOException {
        Token token = api.setAppToken(appId).data;
        if (TextUtils.isEmpty(token.getApiToken())) {
            if (res != null) {
                res.setError(new Throwable("appToken is null"));
            }
            doSaveToken(null);
        } else {
            if (res != null) {
                res.setMessage("success");
            }
            doSaveToken(token);
        }

    }

    /**
     * The server info, not the whole reply, becomes the result.
     */
    private void doGetAudioServer(String name, SytarexApi api, Result res) throws SytarexException, IOException {

        // 服务地址获取
        GetAudioServerResult result = api.getAudioServer(name);

        // 更新配置
        updateUdpConnection(result.data.standby_relay);

        res.setResult(result.data);
    }

    /**
     * Same as doGetAudioServer, but always takes the service's current SytarexApi.
     */
    private void doGetCustomAudioServer(String name, Result res) throws SytarexException, IOException {

        // 服务地址获取
        GetAudioServerResult result = mService.getSytarexApi().getAudioServer(name);

        // 更新配置
        updateUdpConnection(result.data.standby_relay);

        res.setResult(result.data);

    }

    /**
     * Only updates the UDP checker's relay; the caller's Result stays empty.
     */
    private void doGetCustomMediaServer() throws SytarexException, IOException {

        // 服务地址获取
        updateUdpConnection(mService.getSytarexApi().getMediaServer().data.standby_relay);

    }

    /**
     * Same work as doGetCustomMediaServer under the core action id.
     */
    private void doGetServer() throws SytarexException, IOException {

        // 服务地址获取
        updateUdpConnection(mService.getSytarexApi().getMediaServer().data.standby_relay);

    }

    /**
     * Push actions carry no callback, so their outcome is only logged and reported.
     */
    private void doPushMsg(String access_token, ArrayList<String> ids, String tag, String
            payload, String type) throws SytarexException, IOException {
        mService.getCustomApi().pushMsg(access_token, ids, tag, payload, type);
    }

    /**
     * Refreshes with the service's client id and saves the returned token; res is null when called
     * from the retry path.
     */
    private void doRefreshToken(Result res) throws SytarexException, IOException {
        SytarexService service = mService;
        LoginResult result = service.getSytarexApi().refreshApi(mService.getCID());
        if (res != null) {
            res.setResult(result);
        }
        doSaveToken(result.data);
    }

    private void doRequestRegisterCode(String number, Result res)
            throws SytarexException, IOException {
        res.setResult(mService.getCustomApi().getRegisteCode(number));
    }

    /**
     * The login reply is discarded and nothing is saved.
     */
    private void doTourstLogin() throws SytarexException, IOException {
        SytarexService service = mService;

        // 登录
        service.getSytarexApi().v1TouristLogin(mService.getCID());
    }

    /**
     * Synchronized so concurrent callers share one ActionHandler on the service's API looper.
     */
    private synchronized Handler getHandler() {
        if (mHandler == null) {
            mHandler = new ActionHandler(mService.getApiLooper());
        }

        return mHandler;
    }

    /**
     * Prefers an app token when OrbitManager has an app id and falls back to a tourist login; the
     * callback ignores errors.
     */
    private void getNewAppToken() {
        String appid = OrbitManager.getAppId();

        if (!TextUtils.isEmpty(appid)) {
            setAppToken(appid, new ICallback() {
                @Override
                public void done(Result res) {
                    if (res.getError() != null) {
                    }
                }
            });

        } else {
            touristLogin();
        }
    }
    /**
     * Null when the message has no entry in the map.
     */
    private Integer getRetryCount(Message msg){
        synchronized (retryCountMapLock) {
            return retryCountMap.get(msg.hashCode());
        }
    }
    /**
     * Scans forward from mCurrentId past ids that cancelAction removed, e.g. with mCurrentId 1,
     * ids 2 and 3 queued and 2 canceled, it tries 2, finds nothing, then returns 3; it returns
     * null once the map is empty.
     */
    private synchronized Message nextAction() {
        Message action = null;

        while (action == null && mActionMap.size() > 0) {
            action = mActionMap.get(++mCurrentId);
            // Once removed under the monitor, a cancelAction for this id falls to the mRunningId
            // or mCurrentId branch.
            mActionMap.remove(mCurrentId);
        }

        return action;
    }

    /**
     * The count must rise before the rerun so that a failure in the rerun sees 1 and stops.
     */
    private void recordRetryCount(Message action){
        addRetryCount(action);
        doAction(action, false);
    }

    /**
     * Queues a refresh without a callback, as checkNeedRefreshToken needs.
     */
    private void refreshToken() {
        Handler handler = getHandler();
        addAction(handler.obtainMessage(MSG_ID_REFRESH_TOKEN, null));
    }

    private void removeRetryCount(Message msg){
        synchronized (retryCountMapLock) {
            retryCountMap.remove(msg.hashCode());
            Log.i(TAG, "remove RetryCount msg=" + msg.hashCode());
        }
    }
    /**
     * Returns the queued id; the app id travels in the Bundle under "appid".
     */
    private int setAppToken(String appId, ICallback cb) {
        Handler handler = getHandler();
        Message action = handler.obtainMessage(MSG_ID_GET_TOKEN, cb);
        action.getData().putString("appid", appId);
        return addAction(action);
    }

    /**
     * Tries a refresh by client id first. On any failure it falls back to a fresh app token when
     * appId is non-empty. Otherwise the failure is set on res as its error when res is given.
     */
    private void tryRefreshToken(String appId, SytarexApi api, Result res) throws IOException {
        try {
            // 尝试调用 refresh
            doRefreshToken(res);

        } catch (Throwable e) {
            // An IOException from this fallback is not caught here and reaches the caller; in
            // doAction's retry path that still leads to a rerun.
            if (!TextUtils.isEmpty(appId)) {
                // 尝试直接获取
                doGetAppToken(appId, api, res);
            } else if (res != null) {
                res.setError(e);
            }
        }
    }

    /**
     * Looks up the "udp_checker" sub-service on each call; the cast requires it to implement
     * IUDPCheckerService.
     */
    private void updateUdpConnection(AudioServerInfo ServerInfo){
        // 更新配置
        IUDPCheckerService checker = (IUDPCheckerService) mService.getSubService("udp_checker");
        checker.updateTurnServer(ServerInfo);
    }


    @Override
    public int appRegister(String peer, String token, ICallback cb) {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_APP_REGISTER, cb);
        action.getData().putString("token", token);
        action.getData().putString("peer", peer);

        return addAction(action);
    }

    @Override
    public int appUnRegister(String peer, String token, ICallback cb) {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_APP_UNREGISTER, cb);
        action.getData().putString("token", token);
        action.getData().putString("peer", peer);

        return addAction(action);
    }

    @Override
    public synchronized boolean cancelAction(int actionId) {
        final Message action = mActionMap.get(actionId);
        final boolean exist = action != null;
        if (exist) {
            // never run, remove it
            mActionMap.remove(actionId);
            action.recycle();

        } else if (actionId == mRunningId) {
            // is running, close thread
            try {
                // The API looper's thread is the one running doAction; any error from interrupting
                // it is ignored.
                getHandler().getLooper().getThread().interrupt();

            } catch (Throwable e) {
                // Ignore
            }

        } else if (actionId == mCurrentId) {
            // will run soon, set cancel id
            this.mCanceledId = actionId;
        }

        return exist;
    }

    @Override
    public int createConference(String category, String type, ICallback callback) {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_ID_CREATE_ROOM, callback);
        Bundle data = action.getData();
        data.putString("title", UUID.randomUUID().toString());
        data.putString("description", "");
        data.putString("category", category);
        data.putString("start_time", DateUtil.convertMillsToDataTime(System.currentTimeMillis()));
        data.putLong("duration", 0);
        data.putString("password", null);
        data.putString("type", type);
        data.putStringArrayList("participant_ids", null);
        data.putSerializable("unregistered_users", null);
        data.putString("speaker", null);
        data.putString("image_name",null);
        data.putBoolean("is_lookback", true);
        return addAction(action);
    }

    @Override
    public int createConference(String title, String description, String category, String type,
                                String start_time, long duration, String password,
                                ArrayList<String> participant_ids,
                                ArrayList<ContactInfo> unregistered_users, String speaker,
                                boolean isLookback, String imgName, ICallback callback) {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_ID_CREATE_ROOM, callback);
        Bundle data = action.getData();
        data.putString("title", title);
        data.putString("description", description);
        data.putString("category", category);
        data.putString("start_time", start_time);
        data.putLong("duration", duration);
        data.putString("password", password);
        data.putString("type", type);
        data.putStringArrayList("participant_ids", participant_ids);
        data.putSerializable("unregistered_users", unregistered_users);
        data.putString("speaker", speaker);
        data.putString("image_name",imgName);
        data.putBoolean("is_lookback", isLookback);
        return addAction(action);
    }

    @Override
    public int createCustomLiveRoom(ICallback cb){
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_CUSTOM_ID_CREATE_LIVE_ROOM, cb);
        return addAction(action);
    }

    @Override
    public int createCustomTempRoom(String category, String account, ICallback cb) {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_CUSTOM_ID_CREATE_ROOM, cb);
        action.getData().putString("category", category);
        action.getData().putString("account", account);

        return addAction(action);
    }

    /**
     * commit writes synchronously; null removes both keys together so no orphaned expire time
     * stays behind.
     */
    public void doSaveToken(Token token) {
        if (token == null) {
            mPreferences.edit().remove(EXTRA_TOKEN).remove(EXTRA_EXPIRE_TIME).commit();
        } else {
            mPreferences.edit().putString(EXTRA_TOKEN, token.getApiToken())
                    .putLong(EXTRA_EXPIRE_TIME, token.getExpireTime()).commit();
        }
    }

    @Override
    public int getAudioServer(String name, ICallback cb) {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_ID_GET_AUDIO_SERVER, cb);
        action.getData().putString("room_name", name);

        return addAction(action);
    }

    @Override
    public int getCustomAudioServer(String name, ICallback cb) {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_CUSTOM_ID_AUDIO_SERVER, cb);
        action.getData().putString("room_name", name);

        return addAction(action);
    }

    @Override
    public int getCustomLiveRoomInfo(String roomID, ICallback cb){
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_CUSTOM_ID_GET_LIVE_ROOM_INFO, cb);
        action.getData().putString("room_id", roomID);
        return addAction(action);
    }

    @Override
    public int getCustomMediaServer(ICallback cb) {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_CUSTOM_ID_GET_SERVER, cb);
        return addAction(action);
    }

    /**
     * Starts a "DownloadFile" thread on first use or when the previous one has died;
     * HandlerThread.getLooper blocks until the new thread's looper exists.
     */
    public Looper getLooper() {
        HandlerThread thread = this.mDownloadThread;

        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("DownloadFile");
            thread.setPriority(Thread.NORM_PRIORITY);
            thread.start();

            this.mDownloadThread = thread;
        }

        return thread.getLooper();
    }

    @Override
    public int getMediaServer(ICallback cb) {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_ID_GET_SERVER, cb);
        return addAction(action);
    }

    @Override
    public void logout() {
        mToken = null;

        doSaveToken(null);

        SytarexService service = mService;
        service.getSytarexApi().setToken("");

        getNewAppToken();
    }

    @Override
    public long needKeepService() {
        return 0;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (mDownloadThread != null) {
            Looper downloadLooper = getLooper();
            downloadLooper.quit();
        }
    }

    @Override
    public void onEventSent(Intent eventIntent) {

    }

    @Override
    public void onReceiveAction(Intent actionIntent) {

    }

    @Override
    public void onReceiveEvent(ISytarexService sender, Intent eventIntent) {

    }

    @Override
    public void onStart() {
        mService.registerEventListener("action:user_logined", this);
        mService.registerEventListener("action:user_logout", this);

        if (TextUtils.isEmpty(mService.getSytarexApi().getToken())) {
            getNewAppToken();
        } 
        
        if (SdkConfig.isAppTokenMode() || SdkConfig.isRefreshTokenMode()) {
            checkNeedRefreshToken();
        } else if (SdkConfig.isLoginMode()) {

        }
    }

    @Override
    public int pushMsg(String access_token, ArrayList<String> peer_ids, String peer_ids_type,
                       String payload, String type) {
        Handler handler = getHandler();
        // Obtained without a callback, so the caller gets only the returned id.
        Message msg = handler.obtainMessage(MSG_CUSTOM_ID_PUST_MSG);
        Bundle bundle = msg.getData();
        bundle.putString("access_token", access_token);
        bundle.putStringArrayList("peer_ids", peer_ids);
        bundle.putString("peer_tag", peer_ids_type);
        bundle.putString("payload", payload);
        bundle.putString("type", type);
        return addAction(msg);
    }

    @Override
    public int refreshToken(ICallback cb) {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_ID_REFRESH_TOKEN, cb);
        return addAction(action);
    }

    @Override
    public int requestRegisterCode(String number, ICallback cb) {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_CUSTOM_ID_REQUEST_BIND_CODE, cb);
        // The number goes in the Bundle under "EXTRA_NUMBER", the key doAction reads.
        action.getData().putString("EXTRA_NUMBER", number);
        return addAction(action);
    }

    /**
     * Queues a tourist login without a callback and returns its id.
     */
    public int touristLogin() {
        Handler h = getHandler();
        Message action = h.obtainMessage(MSG_ID_TOURIST_LOGIN);
        return addAction(action);
    }

    /**
     * Drives the queue on the API looper: a wake-up pulls the next message and re-sends it here,
     * and handling that message runs it and posts the next wake-up.
     */
    private class ActionHandler extends Handler {

        public ActionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ID_NEXT:
                    if ((msg = nextAction()) != null) {

                        // The pulled message was obtained from this handler, so sending it queues
                        // it back here under its own action id.
                        sendMessage(msg);
                    }
                    break;

                case MSG_ID_GET_AUDIO_SERVER:
                case MSG_ID_TOURIST_LOGIN:
                case MSG_ID_CREATE_ROOM:
                case MSG_ID_GET_SERVER:
                case MSG_ID_REFRESH_TOKEN:
                case MSG_ID_GET_TOKEN:
                case MSG_APP_REGISTER:
                case MSG_APP_UNREGISTER:
                case MSG_CUSTOM_ID_CREATE_ROOM:
                case MSG_CUSTOM_ID_AUDIO_SERVER:
                case MSG_CUSTOM_ID_GET_SERVER:
                case MSG_CUSTOM_ID_REQUEST_BIND_CODE:
                case MSG_CUSTOM_ID_PUST_MSG:
                case MSG_CUSTOM_ID_LOOK_BACK_ADDRESS:
                case MSG_CUSTOM_ID_CREATE_LIVE_ROOM:
                case MSG_CUSTOM_ID_GET_LIVE_ROOM_INFO: {
                    try {
                        // The entry must exist before doAction runs, otherwise getRetryCount
                        // returns null and no rerun happens.
                        addNewMessageIntoRetryCountMap(msg);
                        doAction(msg, false);
                    } catch (Exception e) {
                    	// Catches what escapes doAction, such as an exception from a callback, so
                    	// the wake-up below is still posted.
                    	Log.e(LOG_TAG,"Meet excrption", e);
                    }

                    // Keeps the queue moving; without it, remaining actions would wait for the
                    // next addAction.
                    removeMessages(MSG_ID_NEXT);
                    sendEmptyMessage(MSG_ID_NEXT);
                }
                    break;
                default:
                    // Any other id goes to the default Handler behavior.
                    super.handleMessage(msg);
                    break;
            }
        }
    }

}
