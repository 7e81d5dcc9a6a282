package com.ralvarex.client;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.sytarex.context.ContextManager;
import cn.sytarex.orbit.MultiPeerConnectionClient;
import cn.sytarex.orbit.helper.BaseOrbitServerHelper;
import cn.sytarex.orbit.helper.IOrbitRoomInfoObserver;
import cn.sytarex.orbit.helper.RequestObserver;
import cn.sytarex.orbit.manager.IOrbitEvent;
import cn.sytarex.orbit.manager.OrbitManager;
import cn.sytarex.orbit.manager.OrbitManagerConfig;
import cn.sytarex.orbit.manager.OrbitRoomConfig;
import cn.sytarex.sdk.model.AudioServerInfo;
import cn.sytarex.sdk.model.custom.ExamRoomInfoResult;
import cn.sytarex.service.ServiceManager;
import cn.sytarex.service.SytarexApplication;
import cn.sytarex.service.SytarexService;

import com.ralvarex.client.utils.MidiUtils;

import localserver.ClientServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cn.sytarex SDK's live paths against the local server, as the app calls them through ContextManager and
 * OrbitManager (the exam-room info, the room config with its TURN check, room media on the WebRTC stand-in), and
 * the service's start and token refresh they rest on. The chat channel and a known room's info are taken in
 * LiveExamJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private static final String HOST = Pattern.quote(System.getProperty("localserver.host", "127.0.0.1"));
    private static final String TOURIST_LOGIN = "/v1/login/tourist";

    private ClientServer server;

    @Before
    public void server() {
        server = TestServer.get();
    }

    @Test
    public void unknownExamRoomFails() {
        startedService();
        List<String> answer = new CopyOnWriteArrayList<>();
        ContextManager.getContext().getExamRoomInfo("no-such-room", new RequestObserver<ExamRoomInfoResult.ExamRoomInfoResultData>() {
            public void success(ExamRoomInfoResult.ExamRoomInfoResultData data) {
                answer.add("success " + data.room_name);
            }

            public void failed(int errCode, String errMessage) {
                answer.add(errCode + " " + errMessage);
            }

            public void begin() {
            }
        });
        waitFor(() -> !answer.isEmpty());
        assertEquals(List.of(BaseOrbitServerHelper.ERROR_REQUEST + " no such exam room"), answer);
    }

    /**
     * The room's servers come from the lookup; the server names no TURN relay, and the check through the stand-in
     * (no media engine, so no UDP path) puts the standby relay over TCP in their place.
     */
    @Test
    public void roomConfigComesFromTheLookupAndTheTurnCheck() {
        startedService();
        OrbitRoomConfig config = roomConfig("1");
        assertEquals("1", config.getRoomId());
        assertTrue(config.getRoomServer(), config.getRoomServer().matches("ws://" + HOST + ":\\d+/orbit/1"));
        assertTrue(config.getChatRoomServer(), config.getChatRoomServer().matches("ws://" + HOST + ":\\d+/fireolive"));
        assertEquals(1, config.getTurnServers().size());
        AudioServerInfo turn = (AudioServerInfo) config.getTurnServers().get(0);
        assertTrue(turn.url, turn.url.matches("turn:" + HOST + ":3478\\?transport=tcp"));
        assertEquals("exam", turn.username);
    }

    /**
     * Room media as VideoFragment runs it: the local preview gets a renderer, the peer connection says there is no
     * media engine, the room's media server refuses the signalling, and the listener is told of no success.
     */
    @Test
    public void roomMediaSaysPlainlyThatThereIsNone() {
        startedService();
        OrbitRoomConfig config = roomConfig("1");
        config.setUser(MidiUtils.getDefaultUser());
        OrbitManager orbit = OrbitManager.getInstance();
        if (orbit.isAvailable()) {
            // an exam screen of an earlier test left the (process-wide) manager in its room
            orbit.exitAllRoom();
            ShadowLooper.idleMainLooper();
        }
        List<String> heard = new CopyOnWriteArrayList<>();
        IOrbitEvent events = (IOrbitEvent) Proxy.newProxyInstance(IOrbitEvent.class.getClassLoader(),
                new Class<?>[]{IOrbitEvent.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(heard, args);
                    }
                    heard.add(method.getName());
                    return null;
                });

        orbit.initAVManager(RuntimeEnvironment.getApplication(), new OrbitManagerConfig());
        assertNotNull(orbit.createLocalRendererView("1"));
        orbit.enterRoom(config, events);
        waitFor(() -> logged("OrbitRtcClient", "Can't connect to room server " + config.getRoomServer()));
        assertTrue(logged("MultiPeerConnection", "Peer connection -1 (0 ICE servers) has no media: "
                + MultiPeerConnectionClient.NO_MEDIA_ENGINE));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), heard);

        orbit.exitAllRoom();
        ShadowLooper.idleMainLooper();
        assertFalse(orbit.isAvailable());
    }

    /** The service's start runs each sub-service's onStart once: OrbitService asks for one token. */
    @Test
    public void subServicesStartOnce() {
        int logins = server.sdkCalls(TOURIST_LOGIN);
        startedService();
        assertEquals(logins + 1, server.sdkCalls(TOURIST_LOGIN));
    }

    /** A token the server no longer takes is refreshed, kept for the next start, and the call goes through. */
    @Test
    public void expiredTokenIsRefreshedAndSaved() {
        SytarexService service = startedService();
        service.getSytarexApi().setToken("expired");
        roomConfig("1");
        String token = service.getSytarexApi().getToken();
        assertNotEquals("expired", token);
        assertEquals(token, RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .getString("EXTRA_TOKEN", null));
    }

    /** Letting go of the bound service's manager unbinds the app's connection. */
    @Test
    public void releaseUnbindsTheBoundService() {
        startedService();
        SytarexApplication.getInstance().getServiceManager().release();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    /**
     * Starts the SDK's service and waits until the calls of its start are done (every start asks for a token for
     * the same device id, which ends the earlier tokens).
     */
    private SytarexService startedService() {
        int logins = server.sdkCalls(TOURIST_LOGIN);
        SytarexService service = connectSdkService();
        waitFor(() -> server.sdkCalls(TOURIST_LOGIN) > logins);
        // the service makes its calls one after another: once a later one is answered, the start's are done
        roomConfig("1");
        return service;
    }

    private static OrbitRoomConfig roomConfig(String room) {
        List<Object> answer = new CopyOnWriteArrayList<>();
        ContextManager.getContext().getOrbitRoomConfig(room, MidiUtils.getDefaultUser(), new IOrbitRoomInfoObserver() {
            public void beginGetRoomInfo() {
            }

            public void getRoomInfoSuccess(OrbitRoomConfig config) {
                answer.add(config);
            }

            public void getRoomInfoFailed(int code, String message) {
                answer.add(code + " " + message);
            }
        });
        waitFor(() -> !answer.isEmpty());
        assertTrue(String.valueOf(answer.get(0)), answer.get(0) instanceof OrbitRoomConfig);
        return (OrbitRoomConfig) answer.get(0);
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * The SDK's service in this process: Robolectric hands the app's bind a null binder, so the test gives the
     * app's connection the service's own binder, as the system would.
     */
    private static SytarexService connectSdkService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        SytarexService service = Robolectric.setupService(SytarexService.class);
        IBinder binder = service.onBind(new Intent(app, SytarexService.class).setAction(ServiceManager.ACTION_BIND_SERVICE));
        ComponentName name = new ComponentName(app, SytarexService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(name, binder);
        }
        return service;
    }

    /** Idles the main looper (its clock moving with real time) until the condition holds, 30 s at most. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
