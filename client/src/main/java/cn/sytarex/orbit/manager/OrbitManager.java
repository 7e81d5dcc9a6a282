/*
 * Runs real-time audio and video rooms from one enum instance, joining a signaling client per room
 * with WebRTC peer connections per integer connect id and forwarding their events to the caller's
 * IOrbitEvent. initAVManager must run first: it builds the audio manager, the peer connection
 * factory and the EGL context, and createPeerConnection does nothing without that context.
 * enterRoom stores a client holder under the room id and connects. When the server reports the
 * room connected, onConnectedToRoom records an RtcRoom under its connect id, builds renderers and
 * a peer connection, then starts an offer or an answer depending on the role. Most callbacks are
 * re-posted to the main looper, so the shared maps are mostly touched on one thread. exitRoom
 * tears down one room; exitAllRoom also releases global resources and clears initialized.
 */
package cn.sytarex.orbit.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.sytarex.rtc.OrbitRtcClient;
import cn.sytarex.rtc.ShowcomeRtcClient;
import cn.sytarex.analytics.IUmengEventDefines;
import cn.sytarex.connect.model.ConnectMessage;
import cn.sytarex.connect.model.Message;
import cn.sytarex.connect.model.MultiVideoMap;
import cn.sytarex.connect.model.RtcRoom;
import cn.sytarex.connect.model.ScreenShareMessage;
import cn.sytarex.connect.model.UserLeave;
import cn.sytarex.orbit.MultiPeerConnectionClient;
import cn.sytarex.orbit.MultiPeerConnectionEvents;
import cn.sytarex.orbit.chat.ChatRoomManager;
import cn.sytarex.orbit.helper.IOrbitCreateRoomHelper;
import cn.sytarex.orbit.helper.IOrbitRoomInfoObserver;
import cn.sytarex.orbit.helper.OrbitCreateRoomHelper;
import cn.sytarex.orbit.helper.OrbitRoomInfoHelper;
import cn.sytarex.sdk.SdkConfig;
import cn.sytarex.sdk.model.AudioServerInfo;
import cn.sytarex.sdk.model.RoomInfo;
import cn.sytarex.sdk.model.User;
import cn.sytarex.service.SytarexApplication;
import cn.sytarex.support.GsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bradarex.apprtc.AppRTCAudioManager;
import org.bradarex.apprtc.AppRTCClient;
import org.webrtc.Camera1Session;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoRenderer;
import org.webrtc.voiceengine.CustomRecorder;
import org.webrtc.voiceengine.WebRtcAudioRecord;

/**
 * A single-constant enum, so INSTANCE is created once per class loader and every caller shares the
 * maps below.
 */
public enum  OrbitManager implements IUmengEventDefines{
    INSTANCE;
    public final static int SENDMESSAGE_BY_NODE = 1;
    public final static int SENDMESSAGE_BY_OLIVE = 2;
    /**
     * Bound to the main looper in the constructor; posting through it runs signaling and peer
     * callbacks in order on the UI thread, whatever thread raised them.
     */
    Handler mainHandler;
    /**
     * Used as the connect id for the local preview and local audio peer connection, which has no
     * server-assigned id.
     */
    private final int noValueId = -1;
    /**
     * Number of renderer slots created for each room of type 1; every connection in that room
     * shares the same slots.
     */
    private final int  maxVideoItems = 6;
    /**
     * Keyed by the connect id the server assigns. Filled only in onConnectedToRoom, and the
     * lookups below use it to go from a connect id to the outer room id and to the local role.
     */
    Map<Integer, RtcRoom> rtcRooms = null;
    /**
     * Holds a remote SDP that arrived before its room was marked connected. Each connect id keeps
     * only the latest one, which onConnectedToRoom applies for the answer role.
     */
    private Map<Integer,SessionDescription> pendingRemoteDescriptions = null;
    /**
     * Filled only for rooms whose type is not 1, with the single remote user of each connection;
     * the ICE callbacks read it to tell the app who connected or dropped.
     */
    Map<Integer,User> remoteUsers = null;
    /**
     * Keyed by the caller's room id; each holder bundles the signaling client, the room config,
     * the app's event listener, the connect ids and the connected flag.
     */
    private Map<String, OrbitRtcClientHolder> clientHolders = null;
    private Map<String, List<MultiVideoItemHolder>> videoItemHolders = null;
    private Context appContext = null;
    /**
     * Join requests waiting for an answer, keyed by a random UUID given to the app; reads and
     * writes go through lock because the app may answer from any thread.
     */
    private Map<String, Message> pendingMessages = null;
    private Object lock = new Object();
    /**
     * Created by initAVManager and released by releaseResources; while null, createPeerConnection
     * creates nothing.
     */
    private EglBase eglBase = null;
    /**
     * Set at the end of initAVManager and cleared in releaseResources; it blocks a second init and
     * makes a late room-config reply get ignored.
     */
    private boolean initialized = false;
    /**
     * Bind your mainContext
     */
    private static Application application = null;
    private static String appId = "";
    /**
     * The shared multi-peer client; every connection, including the local one under noValueId, is
     * created and closed through it.
     */
    MultiPeerConnectionClient peerConnectionClient = MultiPeerConnectionClient.getInstance();
    private AppRTCAudioManager audioManager = null;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    /**
     * Message types each room asked to receive, set by registerAttentionMessage and read when
     * connectRoom joins the chat room.
     */
    private Map<String, List<String>> attentionMessages = null;


    /**
     * Runs once when INSTANCE is created, so the maps exist before any public call; the handler
     * uses the main looper so posts run on the UI thread even when the enum is first touched
     * elsewhere.
     */
    OrbitManager(){
        rtcRooms = new HashMap<>();
        pendingRemoteDescriptions = new HashMap<>();
        clientHolders = new HashMap<>();
        videoItemHolders = new HashMap<>();
        remoteUsers = new HashMap<>();
        attentionMessages = new HashMap<>();
        pendingMessages = new HashMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static OrbitManager getInstance(){
        return INSTANCE;
    }

    /**
     * Returns null for an unknown or already used key, so each join request can be answered only
     * once.
     */
    private Message removePendingMessage(String key){
        Message message;
        synchronized (lock){
           message = pendingMessages.remove(key);
        }
        return message;
    }

    /**
     * A fresh UUID per message keeps keys unique, even when the same user asks to join twice.
     */
    private String addPendingMessage(Message message){
        String key = "";
        synchronized (lock){
             key = UUID.randomUUID().toString();
            pendingMessages.put(key, message);
        }
        return key;
    }


    /**
     * Returns null until createVideoItemHolders has run for this room, so callers must check for
     * null.
     */
    final List<MultiVideoItemHolder> getVideoItemHolders(String roomId){
        return videoItemHolders.get(roomId);
    }

    /**
     * Casts every element to AudioServerInfo. An empty field keeps the value from the previous
     * entry: for [(a, u, p), (b, empty, empty)] the result is (a, u, p) and (b, u, p). Empty
     * fields in the first entry stay as the empty string.
     */
    private ArrayList<PeerConnection.IceServer> buildIceServers(ArrayList list){
        ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
        String password = "";
        String url = "";
        String user = "";
        for(int i =0; i < list.size(); i++){
            AudioServerInfo serverInfo = (AudioServerInfo)list.get(i);
            if(!TextUtils.isEmpty(serverInfo.url)){
                url = serverInfo.url;
            }
            if(!TextUtils.isEmpty(serverInfo.username)){
                user = serverInfo.username;
            }
            if(!TextUtils.isEmpty(serverInfo.credential)){
                password = serverInfo.credential;
            }
            iceServers.add(new PeerConnection.IceServer(url,user,password));
        }
        return iceServers;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        OrbitManager.appId = appId;
    }

    /**
     * Forwards to WebRtcAudioRecord, so it takes effect for recorders created after the call;
     * applyConfig sets the same hook from the config.
     */
    public static void setCustomRecorder(Class<? extends CustomRecorder> r) {
        WebRtcAudioRecord.setCustomRecorder(r);
    }


    @Deprecated
    public static Application getApplication() {
        return application;
    }

    /**
     * The renderer is initialised without a shared EGL context or renderer events and takes the
     * given scaling; callers add it as a video sink for a peer connection.
     */
    private SurfaceViewRenderer createRenderer(Context context, RendererCommon.ScalingType scalingType){
        SurfaceViewRenderer renderer = new SurfaceViewRenderer(context);
        renderer.init(null, null);
        renderer.setScalingType(scalingType);
        return renderer;
    }

    @Deprecated
    public static void bindApplication(Application application) {
        OrbitManager.application = application;
    }

    /**
     * Reached only from exitAllRoom. Queued posts are removed first so no pending callback runs
     * against the maps cleared next, and renderer slots are released before their lists are
     * dropped.
     */
    private void releaseAll(){
        Log.i("OrbitManager", "release all Resource");
        mainHandler.removeCallbacksAndMessages(null);
        clientHolders.clear();
        pendingRemoteDescriptions.clear();
        rtcRooms.clear();
        remoteUsers.clear();
        for (List<MultiVideoItemHolder> holders : this.videoItemHolders.values()){
            releaseVideoItemHolders(holders);
        }
        this.videoItemHolders.clear();
        releaseResources();
    }

    /**
     * Posted again even though onPeerClosed already runs on the main thread, so the close happens
     * after any work queued ahead of it.
     */
    private void closePeer(final int peerId){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(peerConnectionClient != null){
                        peerConnectionClient.close(peerId);
                    }
                }
            });

    }

    /**
     * Reads only reports whose id ends with "send". googCodecName decides whether that report's
     * packetsSent counts as audio (opus) or video (VP8 or VP9). Example: an opus report with
     * packetsSent 120 and a VP8 report with 0 give audio 120 and video 0, so error 5 is raised. No
     * audio packets raises error 4 and returns first, so one call raises at most one error.
     */
    private void reportMediaOnlyError(IOrbitEvent orbitEvent, StatsReport[] reports){
        boolean isOpus = false;
        int audioPackets = 0;
        int videoPackets = 0;
        for(StatsReport report : reports){
            if(report.id.endsWith("send")){
                int packetsSent = 0;
                StatsReport.Value[] values = report.values;
                for(StatsReport.Value value : values){
                    if(TextUtils.equals(value.name, "googCodecName")){
                        if(TextUtils.equals(value.value,"opus")){
                            isOpus = true;
                        }
                        if(TextUtils.equals(value.value,"VP8") || TextUtils.equals(value.value, "VP9")){
                            isOpus = false;
                        }
                    }
                    if(TextUtils.equals(value.name, "packetsSent")){
                        packetsSent = Integer.valueOf(value.value);
                    }
                }
                // the codec known after reading the whole report decides which counter gets the packets
                if(isOpus){
                    audioPackets = packetsSent;
                }else {
                    videoPackets = packetsSent;
                }
            }
        }

        if(audioPackets == 0){
            if(orbitEvent != null){
                orbitEvent.onError(4, "ERROR_AUDIO_ONLY");
            }
            return;
        }
        if(videoPackets == 0 && audioPackets != 0){
            if(orbitEvent != null){
                orbitEvent.onError(5, "ERROR_VIDEO_ONLY");
            }
            return;
        }
    }

    /**
     * Exceptions from the recorder or camera hooks are printed and swallowed, so initAVManager
     * still creates the audio manager and factory.
     */
    private void applyConfig(OrbitManagerConfig config){
        if(config == null){
            return;
        }
        try{
            Class customRecorder = config.getCustomRecorderPlugin();
            if (customRecorder != null) {
                WebRtcAudioRecord.setCustomRecorder(customRecorder);
            }
            WebRtcAudioRecord.setUseCustomRecorder(config.getIsUseCustomRecorder());
            Camera1Session.setChangeDeviceOrientaionByForce(config.getChangeDeviceOrientaion());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the signaling listener for one room and stores the client holder under the room id,
     * replacing any holder already there. It does not connect; connectRoom must follow. A null
     * config throws.
     */
    private void createRoomClient(final OrbitRoomConfig roomConfig, final IOrbitEvent event){
        if(roomConfig == null){
            throw  new RuntimeException("OrbitRoomConfig is null");
        }

        AppRTCClient.SignalingEvents signalingEvents = new AppRTCClient.SignalingEvents() {
            // One map per listener, shared by both socket callbacks; each event overwrites TYPE
            // and STATUS before reporting.
            Map<String, String> reportParams = new HashMap<>();
            @Override
            public void onWebSocketConnected(String socketType) {
                reportParams.put("TYPE", socketType);
                reportParams.put("STATUS", "create_socket_success");
                SytarexApplication.getInstance().getReporter().onEvent("create_socket", reportParams);
            }

            @Override
            public void onWebSocketError(String type, String description) {
                reportParams.put("TYPE", description);
                reportParams.put("STATUS", "error:"+type);
                SytarexApplication.getInstance().getReporter().onEvent("create_socket", reportParams);
            }

            @Override
            public void onConnectedUserStatus(String roomId, int connectId, User self) {

            }

            // Only the "newShowComeUser" type is acted on: the parsed message is stored under a
            // new key, which the app passes back to acceptComingUser to answer.
            @Override
            public void onCustomMessage(final String roomId, final String type, final String json) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IOrbitEvent orbitEvent = getEventsByRoomId(roomId);
                        if(orbitEvent ==null)
                            return;
                        if(TextUtils.equals(type, "newShowComeUser")){
                            Message message = GsonHelper.getGson().fromJson(json, Message.class);
                            if(message.getData()!= null && message.getData().getUserInfo() != null){
                                String messageKey = addPendingMessage(message);
                                orbitEvent.onOtherUserComingRoom(messageKey, message.getData().getUserInfo());
                            }
                        }
                    }
                });
            }


            @Override
            public void onChannelError(String s) {

            }

            @Override
            public void onRemoteIceCandidate(IceCandidate iceCandidate) {

            }

            @Override
            public void onRemoteIceCandidatesRemoved(IceCandidate[] iceCandidates) {

            }

            // If the room is already connected the SDP is applied at once and an answerer creates
            // its answer; otherwise it waits in pendingRemoteDescriptions until onConnectedToRoom
            // has built the peer connection.
            @Override
            public void onRemoteDescription(final int connectId, final SessionDescription sdp) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isPeerConnected(connectId)){
                            peerConnectionClient.setRemoteDescription(connectId, sdp);
                            if(TextUtils.equals(rtcRooms.get(connectId).getSelf().getRole(), "answer")){
                                peerConnectionClient.createAnswer(connectId);
                            }
                        }else{
                            // kept until the room is connected
                            pendingRemoteDescriptions.put(connectId, sdp);
                        }
                    }
                });
            }

            // Closes only the peer connection for this connect id; the room's client and holder
            // stay.
            @Override
            public void onPeerClosed(final int connectId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closePeer(connectId);
                    }
                });
            }

            // Candidates go straight to the peer client, which then owns what happens when no
            // connection exists yet for the id.
            @Override
            public void onRemoteCandidate(final int connectId, final IceCandidate iceCandidate) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    if(peerConnectionClient != null){
                        peerConnectionClient.addRemoteIceCandidate(connectId, iceCandidate);
                    }
                    }
                });
            }

            @Override
            public void onUserLeave(final String roomId, final UserLeave userLeave) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IOrbitEvent orbitEvent = getEventsByRoomId(roomId);
                        if(orbitEvent ==null || userLeave == null)
                            return;
                        orbitEvent.onUserLeave(userLeave.getLeaveUser());
                    }
                });
            }

            // Maps each remote stream label (mslabel) onto the renderer slot whose videoId was set
            // by onVideoRenderPaired. A null or empty list resets every slot of the room, and a
            // room without slots is ignored.
            @Override
            public void onVideoPairInfo(final String roomId, final MultiVideoMap multiVideoMap) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IOrbitEvent orbitEvent = getEventsByRoomId(roomId);
                        if(!(multiVideoMap != null && multiVideoMap.data!= null)){
                            resetVideoItems(roomId);
                            return;
                        }

                        ArrayList<MultiVideoMap.PairInfo> infos = multiVideoMap.data;

                        if(infos.size() == 0){
                            resetVideoItems(roomId);
                            return;
                        }

                        List<MultiVideoItemHolder> holders = getVideoItemHolders(roomId);

                        if(holders == null){
                            return;
                        }

                        // For each pair, the slot with the matching video id either keeps its user
                        // and only refreshes mute state, or, when free or held by another user,
                        // gets the new user and is announced as joined with its render view.
                        for(MultiVideoMap.PairInfo pairInfo : infos){
                            for (MultiVideoItemHolder holder : holders){
                                if(TextUtils.equals(holder.getVideoId(), pairInfo.mslabel)){
                                    try{
                                        // Each check has its own try block, so an exception in the
                                        // first, such as a missing user info, is logged and the
                                        // reassignment check still runs.
                                        if(holder.getUser() != null
                                                && holder.isUsed()
                                                && TextUtils.equals(holder.getUser().getUuid(), pairInfo.getUserInfo().getUuid())){
                                            if(orbitEvent != null){
                                                orbitEvent.onChangeMuteStatus(pairInfo.getUserInfo().getUuid(), Boolean.parseBoolean(pairInfo.getUserInfo().getMuteStatus()), Boolean.parseBoolean(pairInfo.getUserInfo().getVideoActivate()));
                                            }
                                            // Skips the reassignment check, because this slot
                                            // already shows the same user.
                                            continue;
                                        }
                                    }catch (Exception e){
                                        Log.e("OrbitManager", e.getMessage());
                                    }

                                    try{
                                        // A slot is taken when it has no user and is unused, or
                                        // when it is used by a different user. The used flag is
                                        // set inside the listener branch, so it stays false when
                                        // the room has no listener.
                                        if((holder.getUser()==null && ! holder.isUsed())
                                                || (holder.getUser() != null && holder.isUsed()
                                                && ! TextUtils.equals(holder.getUser().getUuid(), pairInfo.getUserInfo().getUuid()))){
                                            holder.setUser(pairInfo.getUserInfo());
                                            if(orbitEvent != null){
                                            orbitEvent.onUserJoined(holder.getUser());
                                            orbitEvent.onRemoteRenderView(holder.getUser(), holder.getCallbacks());
                                            holder.setUsed(true);
                                                orbitEvent.onChangeMuteStatus(pairInfo.getUserInfo().getUuid(), Boolean.parseBoolean(pairInfo.getUserInfo().getMuteStatus()), Boolean.parseBoolean(pairInfo.getUserInfo().getVideoActivate()));
                                            }
                                        }
                                    }catch (Exception e) {
                                        Log.e("OrbitManager", e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                });
            }

            // This and the following handlers look up the room's listener on the main thread and
            // forward the event only when a listener is registered.
            @Override
            public void onUserJoined(final String roomId, final User user) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    IOrbitEvent orbitEvent = getEventsByRoomId(roomId);
                    if(orbitEvent != null){
                        orbitEvent.onUserJoined(user);
                    }
                    }
                });
            }

            @Override
            public void onChangeMuteStatus(final String roomId, final  String uuid, final boolean isMute, final boolean isVideoActive) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    IOrbitEvent orbitEvent = getEventsByRoomId(roomId);
                    if(orbitEvent != null){
                        orbitEvent.onChangeMuteStatus(uuid, isMute, isVideoActive);
                    }
                    }
                });
            }

            @Override
            public void onConnectChanged(final String roomId, final ConnectMessage connectMessage) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IOrbitEvent orbitEvent = getEventsByRoomId(roomId);
                        if(orbitEvent != null){
                            orbitEvent.onConnectStateChange(connectMessage);
                        }
                    }
                });
            }

            @Override
            public void canStartBroadcast() {

            }

            @Override
            public void onMyUuid(String s) {

            }

            @Override
            public void onChannelClose(final String roomId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    IOrbitEvent orbitEvent = getEventsByRoomId(roomId);
                    if(orbitEvent != null){
                        orbitEvent.onDisconnectFromRoom(roomId);
                    }
                    }
                });
            }

            @Override
            public void onEnterRoom(final String roomId, final String userUuid) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    IOrbitEvent orbitEvent = getEventsByRoomId(roomId);
                    if(orbitEvent != null){
                        orbitEvent.onEnterRoomSuccess(roomId);
                    }
                    }
                });
            }

            @Override
            public void onFinishRoom() {

            }

            @Override
            public void onBroadcastReceived(final String roomId, final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    IOrbitEvent orbitEvent = getEventsByRoomId(roomId);
                    if(orbitEvent != null){
                        orbitEvent.onGetMessageFromRoom(roomId, message);
                    }
                    }
                });
            }

            // Builds a second room config for the shared screen, copying user, servers, category
            // and meeting type from the current room and taking the room id from the message. The
            // app decides whether to enter that room. A message without data is dropped.
            @Override
            public void onShareScreen(final String roomId, final ScreenShareMessage screenShareMessage) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (screenShareMessage == null
                                || screenShareMessage.data == null) {
                            return;
                        }

                        OrbitRoomConfig roomConfig = getRoomAttribute(roomId);
                        OrbitRoomConfig shareRoomConfig = new OrbitRoomConfig();
                        shareRoomConfig.setUser(roomConfig.getUser());
                        shareRoomConfig.setTurnServers(roomConfig.getTurnServers());
                        shareRoomConfig.setRtmpLocation(roomConfig.getRtmpLocation());
                        shareRoomConfig.setRoomServer(roomConfig.getRoomServer());
                        shareRoomConfig.setRoomId(screenShareMessage.data.roomId);
                        shareRoomConfig.setRoomCategory(roomConfig.getRoomCategory());
                        shareRoomConfig.setMeetingServerType(roomConfig.getMeetingServerType());
                        shareRoomConfig.setScreenShareMessage(screenShareMessage);
                        IOrbitEvent orbitEvent = getEventsByRoomId(roomId);
                        if(orbitEvent != null){
                            orbitEvent.onShareScreen(shareRoomConfig);
                        }
                    }
                });

            }

            @Override
            public void onMuteAll(final String roomId, final String isMuteAll) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IOrbitEvent roomEvent = getEventsByRoomId(roomId);
                        if(roomEvent != null){
                            roomEvent.onMuteAll(isMuteAll);
                        }
                    }
                });
            }

            @Override
            public void onRoomUserList(String roomId, List<User> list) {

            }

            // Runs once for each connection the server opens. A valid room is recorded, renderers
            // and a peer connection are built, the holder is marked connected, and negotiation
            // starts. An invalid room only reports the mapped error code.
            @Override
            public void onConnectedToRoom(final RtcRoom rtcRoom) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener comes from the room id captured when this signaling
                        // listener was built, not from the id inside rtcRoom.
                        IOrbitEvent orbitEvent = getEventsByRoomId(roomConfig.getRoomId());
                        if(rtcRoom.isValidRoom()){
                            rtcRooms.put(rtcRoom.getConnectorId(), rtcRoom);

                            OrbitRtcClientHolder orbitRtcClientHolder = getClientHolder(rtcRoom.roomInfo.getId());
                            if(orbitRtcClientHolder != null){
                                orbitRtcClientHolder.addConnectId(rtcRoom.getConnectorId());
                            }
                            if(orbitEvent != null){
                                orbitEvent.onRoomUserList(rtcRoom.getUserList());
                            }

                            ArrayList<VideoRenderer.Callbacks> callbacks = new ArrayList<>();


                            // Rooms of type 1 share the lazily created renderer slots for all
                            // their connections; the app gets their render views later, from
                            // onVideoPairInfo.
                            if(roomConfig.getRoomType() == 1){
                                List<MultiVideoItemHolder> holders= getVideoItemHolders(roomConfig.getRoomId());
                                if(holders == null){
                                    createVideoItemHolders(roomConfig.getRoomId());
                                    holders = getVideoItemHolders(roomConfig.getRoomId());
                                }
                                for (MultiVideoItemHolder holder : holders){
                                    callbacks.add(holder.getCallbacks());
                                }
                                createPeerConnectionForRenderers(roomConfig.getRoomId(), rtcRoom.getConnectorId(), callbacks);
                            }else{
                                SurfaceViewRenderer renderer = createRenderer(getAppContext(), scalingType);
                                callbacks.add(renderer);
                                createPeerConnectionForRenderers(roomConfig.getRoomId(), rtcRoom.getConnectorId(), callbacks);
                                if(orbitEvent != null){
                                    orbitEvent.onRemoteRenderView(rtcRoom.getToUserInfo(), renderer);
                                }

                                // Mute and video flags are parsed from strings with
                                // Boolean.parseBoolean; an exception here becomes error 7 with its
                                // message instead of stopping the setup.
                                try{
                                    List<User> users = rtcRoom.getUserList();
                                    for (User user:users){
                                        if(orbitEvent != null){
                                            orbitEvent.onChangeMuteStatus(user.getUuid(), Boolean.parseBoolean(user.getMuteStatus()), Boolean.parseBoolean(user.getVideoActivate()));
                                        }
                                    }
                                }catch (Exception e){
                                    if(orbitEvent != null){
                                        orbitEvent.onError(7, e.getMessage());
                                    }
                                }

                                // Stored so the ICE callbacks, which only know the connect id, can
                                // name the remote user.
                                remoteUsers.put(rtcRoom.getConnectorId(), rtcRoom.getToUserInfo());
                            }

                            if(rtcRoom.roomInfo != null){
                                orbitRtcClientHolder = getClientHolder(rtcRoom.roomInfo.getId());
                                if(orbitRtcClientHolder != null){
                                    // From here on onRemoteDescription applies SDP directly
                                    // instead of buffering it.
                                    orbitRtcClientHolder.setConnected(true);
                                }
                            }
                            // Comes after createPeerConnection above so the buffered SDP has a
                            // connection to apply to. An answerer with nothing buffered waits for
                            // onRemoteDescription; any other role starts with an offer.
                            if(TextUtils.equals(rtcRoom.getSelf().getRole(), "answer")){
                                if(pendingRemoteDescriptions.get(rtcRoom.getConnectorId())!=null){
                                    peerConnectionClient.setRemoteDescription(rtcRoom.getConnectorId(), pendingRemoteDescriptions.get(rtcRoom.getConnectorId()));
                                    peerConnectionClient.createAnswer(rtcRoom.getConnectorId());
                                }
                            }else{
                                peerConnectionClient.createOffer(rtcRoom.getConnectorId());
                            }
                        }else{
                            if(orbitEvent != null)
                                orbitEvent.onError(OrbitManagerErrorCode.dispatchErrorCode(rtcRoom.getCode()), rtcRoom.getMsg());
                        }

                    }
                });
            }
        };

        AppRTCClient rtcClient;

        // The build flavor picks which signaling client class talks to the room server; both get
        // the same listener, user and server.
        if(TextUtils.equals(SdkConfig.flavor, "showcome")){
            rtcClient = new ShowcomeRtcClient(signalingEvents, roomConfig.getUser(),roomConfig.getRoomServer());
        }else{
            rtcClient = new OrbitRtcClient(signalingEvents, roomConfig.getUser(), roomConfig.getRoomServer());
        }

        // The holder starts as not connected; onConnectedToRoom sets it after the first valid
        // connection.
        OrbitRtcClientHolder clientHolder = new OrbitRtcClientHolder();
        clientHolder.setAppRTCClient(rtcClient);
        clientHolder.setConnected(false);
        clientHolder.setRoomAttribute(roomConfig);
        clientHolder.setUserEvents(event);
        clientHolders.put(roomConfig.getRoomId(), clientHolder);
    }

    /**
     * Wraps createPeerConnection for the case of many sinks, such as the renderer slots of a type
     * 1 room.
     */
    private void createPeerConnectionForRenderers(String roomId, int connectId, ArrayList<VideoRenderer.Callbacks> callbacks){
        createPeerConnection(roomId, connectId, null, callbacks);
    }

    /**
     * Wraps createPeerConnection for the case of one sink; createLocalAudio passes null here to
     * make an audio-only connection.
     */
    private void createPeerConnectionForRenderer(String roomId, int connectId, VideoRenderer.Callbacks callback){
        createPeerConnection(roomId, connectId, callback, null);
    }

    /**
     * ICE servers come from the room's turn servers, and an unknown room gives an empty list.
     * Nothing is created while eglBase is null, that is, before initAVManager or after
     * exitAllRoom.
     */
    private void createPeerConnection(final String roomId, final int connectId, VideoRenderer.Callbacks callback, ArrayList<VideoRenderer.Callbacks> callbacks){
        OrbitRoomConfig roomConfig = getRoomAttribute(roomId);
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        if(roomConfig != null){
            ArrayList turnServers = roomConfig.getTurnServers();
            if(turnServers != null && turnServers.size() >=0){
                iceServers.addAll(buildIceServers(turnServers));
            }
        }

        AppRTCClient.SignalingParameters params = new AppRTCClient.SignalingParameters(iceServers, true, null, null, null, null, null);
        if(eglBase!=null){
            peerConnectionClient.createPeerConnection(connectId, eglBase.getEglBaseContext(), callback, callbacks, params, new MultiPeerConnectionEvents() {
                Map<String, String> reportParams = new HashMap<>();
                // Set per connection so the first stats report skips the media check; with the
                // 10000 period requested in onIceConnected, checking starts from the second
                // report.
                boolean skipStatsCheck = true;
                @Override
                public void onLocalDescription(final int connectId, final SessionDescription sdp) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppRTCClient client = getClientByConnectId(connectId);
                            if(client != null){
                                if(TextUtils.equals(rtcRooms.get(connectId).getSelf().getRole(), "answer")){
                                    client.sendAnswerSdp(connectId, sdp);
                                }else{
                                    client.sendOfferSdp(connectId, sdp);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onIceCandidate(final int connectId, final IceCandidate candidate) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppRTCClient client = getClientByConnectId(connectId);
                            if(client != null){

                                client.sendLocalIceCandidate(connectId, candidate);
                            }
                        }
                    });
                }

                @Override
                public void onIceConnected(final int connectId) {
                    Log.v("RTC","onIceConnected");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reportParams.put("STATUS", "ice_connected");
                            SytarexApplication.getInstance().getReporter().onEvent("ice_server", reportParams);
                            IOrbitEvent event = getEventsByConnectId(connectId);
                            User user = remoteUsers.get(connectId);
                            if(event != null && user != null){
                                event.onRemoteUserConnected(user);
                            }

                            AppRTCClient client = getClientByConnectId(connectId);
                            if(client!=null){
                                client.sendIceState(true, connectId);
                            }
                            if(peerConnectionClient!=null){
                                peerConnectionClient.enableStatsEvents(connectId, true, 10000);
                            }
                        }
                    });

                }

                @Override
                public void onIceChecking(final int connectId) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            IOrbitEvent event  = getEventsByConnectId(connectId);
                            if(event != null){
                                event.onRemoteUserLoading(remoteUsers.get(connectId));
                            }
                        }
                    });

                }

                @Override
                public void onIceDisconnected(final int connectId) {
                    Log.v("RTC","onIceDisconnected");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            IOrbitEvent event = getEventsByConnectId(connectId);
                            AppRTCClient client = getClientByConnectId(connectId);
                            if(client!=null){
                                client.sendIceState(false, connectId);
                            }
                            if(event != null){
                            event.onRemoteUserDisconnected(remoteUsers.get(connectId));
                            }
                        }
                    });
                }

                @Override
                public void onIceFailed(final int connectId) {
                    Log.v("RTC","onIceFailed");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reportParams.put("STATUS", "ice_failed");
                            SytarexApplication.getInstance().getReporter().onEvent("ice_server", reportParams);
                            AppRTCClient client = getClientByConnectId(connectId);
                            if(client != null){
                                client.sendIceState(false, connectId);
                            }
                            IOrbitEvent event = getEventsByConnectId(connectId);
                            if(event != null){
                                event.onRemoteUserFailed(remoteUsers.get(connectId));
                            }
                        }
                    });
                }

                @Override
                public void onIceStateChanged(int i, PeerConnection.IceGatheringState iceGatheringState) {

                }

                @Override
                public void onPeerConnectionClosed(int connectId) {

                }

                @Override
                public void onPeerConnectionStatsReady(final int connectId, final StatsReport[] statsReports) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("OrbitManager", "onPeerConnectionStatsReady");
                            IOrbitEvent event = getEventsByConnectId(connectId);
                            if(event != null){
                                event.onStatesReport(statsReports);
                            }
                            if(!skipStatsCheck){
                                reportMediaOnlyError(event, statsReports);
                            }else{
                                skipStatsCheck = false;
                            }
                        }
                    });
                }

                @Override
                public void onPeerConnectionError(String s) {

                }

                @Override
                public void onVideoRenderPaired(final int connectId, final String videoId, final VideoRenderer.Callbacks callbacks) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String roomId = getRoomIdByConnectId(connectId);
                            if(TextUtils.isEmpty(roomId)){
                                return;
                            }

                            List<MultiVideoItemHolder> holders = getVideoItemHolders(roomId);
                            if(holders != null){
                                for (MultiVideoItemHolder holder : holders){
                                    if(holder.getCallbacks() == callbacks){
                                        holder.setVideoId(videoId);
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * All lookups end here; with a null or unknown room id the callers get null or an empty string
     * instead of an exception.
     */
    private OrbitRtcClientHolder getClientHolder(String roomId){
        return clientHolders.get(roomId);
    }

    /**
     * The parameter is a connect id; it is turned into the outer room id through rtcRooms, so it
     * returns null until onConnectedToRoom has recorded the connection.
     */
    private AppRTCClient getClientByConnectId(int roomId){
        String outerRoomId = getRoomIdByConnectId(roomId);
        if(TextUtils.isEmpty(outerRoomId)){
            return null;
        }else{
            return getAppRtcClient(outerRoomId);
        }
    }

    private IOrbitEvent getEventsByConnectId(int connectId){
        String roomId = getRoomIdByConnectId(connectId);
        if(TextUtils.isEmpty(roomId)){
            return null;
        }else{
            return getEventsByRoomId(roomId);
        }
    }

    private AppRTCClient getAppRtcClient(String roomId){
        OrbitRtcClientHolder client = getClientHolder(roomId);
        return client != null ?  client.getAppRTCClient(): null;
    }

    private IOrbitEvent getEventsByRoomId(String roomId){
        OrbitRtcClientHolder client = getClientHolder(roomId);
        return client != null ?  client.getUserEvents(): null;
    }

    /**
     * Returns the empty string when the connection is unknown or has no room info, which the
     * callers treat as no room.
     */
    private String getRoomIdByConnectId(int connectId){
        RtcRoom rtcRoom = rtcRooms.get(connectId);
        if(rtcRoom != null && rtcRoom.roomInfo != null){
            return rtcRoom.roomInfo.getId();
        }
        return "";
    }


    private OrbitRoomConfig getRoomAttribute(String roomId){
        OrbitRtcClientHolder holder = getClientHolder(roomId);
        return holder != null? holder.getRoomAttribute() : null;
    }

    /**
     * Throws on a null config or a second call before release. The audio manager and EGL context
     * are created only when absent, and the factory only when the peer client reports none
     * available, so a call after exitAllRoom rebuilds only what was released.
     */
    public void initAVManager(Context context , OrbitManagerConfig config){
        if(config == null){
            throw  new RuntimeException("AVManager config is null");
        }
        if(initialized){
            throw new RuntimeException("You can not init this Manager twice");
        }
        applyConfig(config);
        if(audioManager == null){
            audioManager =AppRTCAudioManager.create(context, new Runnable() {
                @Override
                public void run() {

                }
            }, config.isNeedInitAudioManager());
            audioManager.init();
        }


        if(peerConnectionClient != null){
            if(!peerConnectionClient.isPeerConnectionFactoryAvailable()){
                peerConnectionClient.createPeerConnectionFactory(context ,config.createVideoParameters());
            }
        }

        if(eglBase == null){
            eglBase = EglBase.create();
        }
        appContext = context;
        initialized = true;
    }

    /**
     * Falls back to the application bound with the deprecated bindApplication and throws when
     * neither is set, which also stops renderer creation.
     */
    public Context getAppContext() {
        if(appContext != null){
            return appContext;
        }
        if(application != null){
            return application;
        }
        throw new RuntimeException("Have you bound your App Context?");
    }



    /**
     * Sets the room's user as the current user, then asks the signaling client to connect. The
     * chat room is joined only for the showcome flavor with a chat server set, and receives room
     * messages only if registerAttentionMessage listed "roomMessage" for this room before
     * entering.
     */
    private synchronized void connectRoom(String roomId){

        OrbitRoomConfig roomConfig = getRoomAttribute(roomId);
        if(roomConfig != null){
            UserManager.getInstance().setUser(roomConfig.getUser());
        }

        AppRTCClient client = getAppRtcClient(roomId);
        if(roomConfig != null && client != null){
            // Type 1 rooms connect with a fixed type value and fixed encoding arguments; other
            // rooms pass their meeting server type and RTMP location.
            if(roomConfig.getRoomType() ==1){
                RoomInfo roomInfo = new RoomInfo(roomConfig.getRoomId(), null, String.valueOf(7), roomConfig.getRtmpLocation());
                RoomInfo.Args args = new RoomInfo.Args();
                args.bandwidth = 90;
                args.min_encoding_bitrate = 50;
                args.type="ORBIT_CLASSROOM";
                args.video_encoding = "VP9";
                roomInfo.setArgs(args);
                client.connectToRoom(roomInfo);
            }else{
                client.connectToRoom(new RoomInfo(roomConfig.getRoomId(), null, String.valueOf( roomConfig.getMeetingServerType()), roomConfig.getRtmpLocation()));
            }

        }

        IOrbitEvent event = getEventsByRoomId(roomId);
        if(!TextUtils.isEmpty(roomConfig.getChatRoomServer()) && TextUtils.equals(SdkConfig.flavor, "showcome")){
            boolean attention = isAttentionMessage(roomId,"roomMessage");
            ChatRoomManager.getInstance().connect(attention,roomConfig.getChatRoomServer(),"opensdk/",roomId, event);
            ChatRoomManager.getInstance().joinRoom(roomId);
        }

    }

    /**
     * Delegates to a new helper each call, which reports the result through createRoomHelper.
     */
    public void createOrbitRoom(String roomName, String uuid, IOrbitCreateRoomHelper createRoomHelper){
        new OrbitCreateRoomHelper(createRoomHelper).createRoom(roomName, uuid);
    }

    /**
     * Deprecated!!!!
     */
    @Deprecated
    public synchronized void getRoomConfig(String roomId, User user, IOrbitRoomInfoObserver roomInfoObserver){
        // Starts a request through a new helper; the user argument is not passed on.
        OrbitRoomInfoHelper helper = new OrbitRoomInfoHelper(roomId);
        helper.setRoomInfoObserver(roomInfoObserver);
        helper.beginGetRoomConfig();
    }

    /**
     * Returns the config stored by createRoomClient, or null for a room that was never entered or
     * has been exited.
     */
    public OrbitRoomConfig getRoomConfig(String roomId){
        return getRoomAttribute(roomId);
    }

    /**
     * Fetches the room config for the room id and enters the room once it arrives.
     * With a config of your own, use:
     * void enterRoom(final OrbitRoomConfig orbitRoomConfig, final IOrbitEvent event);
     */
    public synchronized void enterRoom(final String roomId, final User user, final IOrbitEvent event){
        // Asynchronous: the config is fetched first and the room is entered on the main thread
        // once it arrives. If the manager was released in the meantime, the result is dropped
        // without any callback.
        getRoomConfig(roomId, user, new IOrbitRoomInfoObserver() {
            @Override
            public void beginGetRoomInfo() {

            }

            @Override
            public void getRoomInfoSuccess(final OrbitRoomConfig orbitRoomConfig) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(initialized){
                            // The user passed here replaces whatever user the fetched config
                            // carried.
                            orbitRoomConfig.setUser(user);
                            Log.e("OrbitManager", orbitRoomConfig.toString());
                            createRoomClient(orbitRoomConfig, event);
                            connectRoom(orbitRoomConfig.getRoomId());
                        }
                    }
                });

            }

            @Override
            public void getRoomInfoFailed(final int errorCode, final String errorMsg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(event!=null){
                            event.onError(errorCode, errorMsg);
                        }
                    }
                });

            }
        });
    }

    /**
     * Enters at once with a ready config: the holder is stored, then the connection starts. A null
     * config throws from createRoomClient.
     */
    public synchronized void enterRoom(final OrbitRoomConfig orbitRoomConfig, final IOrbitEvent event){
        createRoomClient(orbitRoomConfig, event);
        connectRoom(orbitRoomConfig.getRoomId());
    }

    /**
     * False before initAVManager and again after exitAllRoom.
     */
    public boolean isAvailable() {
        return initialized;
    }

    /**
     * Maybe your room is initializing or disconnecting,
     *   But will finally disconnect from room and Release all resources
     */
    public synchronized void exitAllRoom(){
        // Disconnects every client and leaves every chat room on the main thread. An exception
        // ends the loop early, but releaseAll still runs, clearing all maps and global resources.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                    Iterator<Map.Entry<String, OrbitRtcClientHolder>> iterator = clientHolders.entrySet().iterator();
                    try{
                        while(iterator.hasNext()){
                            Map.Entry<String, OrbitRtcClientHolder> entry = iterator.next();
                            String roomId = entry.getKey();
                            AppRTCClient client = entry.getValue().getAppRTCClient();
                            if(client!=null){
                                client.disconnectFromRoom();
                            }
                            ChatRoomManager.getInstance().leaveRoom(roomId);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                releaseAll();

            }
        });
    }

    /**
     * Per-room teardown: disconnects the client, closes this room's peer connections by their ids,
     * and drops the holder and the renderer slots. Global resources and the initialized flag stay,
     * so other rooms keep working.
     */
    public synchronized void exitRoom(final String roomId){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                OrbitRtcClientHolder orbitRtcClientHolder = getClientHolder(roomId);
                if(orbitRtcClientHolder != null){
                    if(orbitRtcClientHolder.getAppRTCClient() != null){
                        orbitRtcClientHolder.getAppRTCClient().disconnectFromRoom();
                    }
                    if(orbitRtcClientHolder.getConnectIds() != null){
                        closePeers(orbitRtcClientHolder.getConnectIds());
                    }
                    clientHolders.remove(roomId);
                }
                releaseVideoItemHolders(videoItemHolders.remove(roomId));
                ChatRoomManager.getInstance().leaveRoom(roomId);
            }
        });
    }

    /**
     * Accepts null because videoItemHolders.remove returns null for rooms without slots.
     */
    private void releaseVideoItemHolders(List<MultiVideoItemHolder> holders){
        if(holders == null){
            return;
        }
        for (MultiVideoItemHolder holder : holders){
            if(holder.getCallbacks() != null){
                holder.getCallbacks().release();
            }
        }
    }

    /**
     * Clears each slot through reset, letting the next pairing info assign users afresh.
     */
    private void resetVideoItems(String roomId){
        List<MultiVideoItemHolder> holders = getVideoItemHolders(roomId);
        if(holders != null){
            for (MultiVideoItemHolder holder : holders){
                holder.reset();
            }
        }
    }

    /**
     * Creates maxVideoItems slots, six, each with its own renderer, no user and an empty video id
     * until onVideoPairInfo and onVideoRenderPaired fill them. getAppContext throws if no context
     * is bound.
     */
    private void createVideoItemHolders(String roomId){
        List<MultiVideoItemHolder> holders = new ArrayList<>();
        MultiVideoItemHolder holder;
        for(int i = 0; i<maxVideoItems ;i++){
            holder = new MultiVideoItemHolder();
            holder.setUser(null);
            holder.setVideoId("");
            holder.setCallbacks(createRenderer(getAppContext(), scalingType));
            holders.add(holder);
        }
        videoItemHolders.put(roomId, holders);
    }


    /**
     * Posted again, so the peers close after the disconnect that exitRoom has just run.
     */
    private void closePeers(final List<Integer> connectIds){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(peerConnectionClient != null){
                    peerConnectionClient.closeIds(connectIds);
                }
            }
        });

    }

    /**
     * Closes all peer connections, the audio manager and the EGL context, then clears the context
     * and the flag so initAVManager may run again.
     */
    private void releaseResources(){
        if(peerConnectionClient != null){
            peerConnectionClient.closeAll();
        }

        if(audioManager != null){
            audioManager.close();
            Log.e("OrbitManager","close audioManager");
            audioManager = null;
        }

        if(eglBase != null){
            eglBase.release();
            eglBase = null;
        }
        if(appContext != null){
            appContext = null;
        }

        initialized = false;

    }

    /**
     * Builds the local preview on the noValueId connection; with no EGL context yet the renderer
     * is returned without any connection behind it.
     */
    public SurfaceViewRenderer createLocalRendererView(String roomId){
        SurfaceViewRenderer surfaceViewRenderer = createRenderer(getAppContext(), scalingType);
        createPeerConnection(roomId, noValueId, surfaceViewRenderer, null);
        return surfaceViewRenderer;
    }


    /**
     * Creates the noValueId connection with no video sink.
     */
    public void createLocalAudio(String roomId){
        createPeerConnectionForRenderer(roomId,noValueId, null);
    }

    /**
     * Sends through the first connect id of the room; nothing is sent before a connection has been
     * recorded for the room.
     */
    public void broadcastMessage(String roomId, String message){
        AppRTCClient client = getAppRtcClient(roomId);
        if(client != null){
            OrbitRtcClientHolder holder = getClientHolder(roomId);
            if(holder != null){
                List<Integer> list = holder.getConnectIds();
                if(list!= null && list.size() > 0 ){
                    client.broadcastMessage(String.valueOf(list.get(0)), message);
                }
            }
        }
    }

    /**
     * Goes through the chat room service, not the signaling client, so it needs the chat room
     * joined in connectRoom.
     */
    public void sendMessage(String roomId, String message){

        ChatRoomManager.getInstance().sendMessage(roomId,message);
    }

    public void stopVideoSource(){
        if(peerConnectionClient != null){
            peerConnectionClient.stopVideoSource();
        }
    }

    /**
     * Toggles the local video track and then tells the server through the room's client.
     */
    public void setVideoEnable(String roomId, boolean enable){
        if(peerConnectionClient != null){
            peerConnectionClient.setVideoEnabled(enable);
        }
        AppRTCClient client = getAppRtcClient(roomId);
        if(client != null){
            client.closeVideo(enable);
        }
    }

    public void resumeVideoSource(){
        if(peerConnectionClient != null){
            peerConnectionClient.startVideoSource();
        }
    }

    /**
     * mute true stops the local audio source and false resumes it; the server is told through the
     * room's client.
     */
    public void setAudioEnable(String roomId, boolean mute){
        if(mute){
            peerConnectionClient.stopAudioSource();
        }else{
            peerConnectionClient.resumeAudioSource();
        }
        AppRTCClient client = getAppRtcClient(roomId);
        if(client != null){
            client.mute(mute);
        }

    }

    /**
     * The server is told only when isLocalClient is false; the local case only changes the audio
     * sources.
     */
    public void setAllAudioEnable(String roomId, boolean mute, boolean isLocalClient){
        if(mute){
            peerConnectionClient.stopAllAudioSource(isLocalClient);
        }else{
            peerConnectionClient.resumeAllAudioSource(isLocalClient);
        }
        AppRTCClient client = getAppRtcClient(roomId);
        if(!isLocalClient && client != null){
            client.mute(mute);
        }
    }


    public void  switchCamera(){
        if(peerConnectionClient != null){
            peerConnectionClient.switchCamera();
        }
    }

    /**
     * True only after onConnectedToRoom has recorded this connection and marked its room's holder
     * connected.
     */
    private boolean isPeerConnected(int connectId){
        RtcRoom rtcRoom = rtcRooms.get(connectId);
        if(rtcRoom != null && rtcRoom.roomInfo != null){
            OrbitRtcClientHolder client = getClientHolder(rtcRoom.roomInfo.getId());
            if(client != null){
                return client.isConnected();
            }
        }
        return false;
    }

    public boolean onAudioClosedError(){
        return peerConnectionClient != null ? peerConnectionClient.getStopAudioError() :false;
    }

    /**
     * Registers the message types this room attends to.
     */
    public void registerAttentionMessage(String roomId, List<String> messages){
        // Replaces any earlier list for the room rather than merging with it.
        attentionMessages.put(roomId, messages);
    }

    /**
     * Copies the arguments into a new list, which replaces any earlier one.
     */
    public void registerAttentionMessage(String roomId, String... messages){
        List<String> list = new ArrayList<>();
        for (String str : messages){
            list.add(str);
        }
        attentionMessages.put(roomId, list);
    }

    /**
     * Whether the message type is registered for this room.
     */
    private boolean isAttentionMessage(String roomId ,String type){
        // Returns false for a room that registered nothing.
        List<String> attentionMessagesList= attentionMessages.get(roomId);
        return attentionMessagesList != null ? attentionMessagesList.contains(type) : false;
    }

    /**
     * Answers the pending join request stored under messageKey.
     */
    public void acceptComingUser(String roomId, String messageKey, boolean agree){
        // The key works once because the message is removed. The stored request is sent back with
        // its accept flag set and its type changed to "acceptShowComeUser"; an unknown key does
        // nothing.
        Message message = removePendingMessage(messageKey);
        if(message != null){
            message.getData().setAccept(agree);
            message.setType("acceptShowComeUser");
            sendRoomMessage(roomId, GsonHelper.getGson().toJson(message));
        }


    }

    /**
     * Asks the server to mute or unmute the whole room; local audio sources are left alone.
     */
    public void muteAll(String roomId, boolean mute){
        AppRTCClient client = getAppRtcClient(roomId);
        if(client != null){
            client.muteAll(mute);
        }
    }

    /**
     * Sends raw JSON through the room's signaling client, and drops it when the room has no
     * client.
     */
    private void sendRoomMessage(String roomId ,String message){

        AppRTCClient client = getAppRtcClient(roomId);
        if(client != null){
            client.sendCustomMessage(message);
        }
    }

}
