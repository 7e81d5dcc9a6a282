package com.caltabex.midi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.caltabex.midi.bean.UserBean;
import com.caltabex.midi.cache.KVManager;
import com.caltabex.midi.helper.UserCenter;
import com.caltabex.midi.ui.ActivityLauncher;
import com.caltabex.midi.ui.home.ActivityHome;
import com.caltabex.midi.ui.activity.ActivityLogin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: agreement dialog on the first start of a version, then the route to login or home. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() {
        TestServer.get();
        // a new process: no user in memory from an earlier test
        KVManager.INSTANCE.initDataStore(RuntimeEnvironment.getApplication());
        UserCenter.INSTANCE.getUserInfoFlow().setValue(null);
    }

    private final List<ActivityController<ActivityLauncher>> launched = new ArrayList<>();

    /** Starts the launcher; the one before is closed first, as the system does once it has finished. */
    private Activity launch() {
        close();
        ActivityController<ActivityLauncher> controller = Robolectric.buildActivity(ActivityLauncher.class).setup();
        launched.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @After
    public void close() {
        for (ActivityController<ActivityLauncher> controller : launched) controller.pause().stop().destroy();
        launched.clear();
        ShadowLooper.idleMainLooper();
    }

    private static Dialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksForTheAgreementAndCancelLeaves() {
        Activity launcher = launch();
        agreement().findViewById(R.id.rbCancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
        assertNull(nextScreen());
        launch();
        assertTrue("declining stores nothing: asked again", agreement() != null);
    }

    @Test
    public void confirmGoesToLoginAndTheNextStartSkipsTheDialog() {
        launch();
        agreement().findViewById(R.id.rbConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityLogin.class.getName(), nextScreen());
        Activity second = launch();
        assertNull(agreement());
        assertEquals(ActivityLogin.class.getName(), nextScreen());
        assertTrue(second.isFinishing());
    }

    @Test
    public void aCachedUserGoesHome() throws Exception {
        launch();
        agreement().findViewById(R.id.rbConfirm).performClick();
        ShadowLooper.idleMainLooper();
        nextScreen();
        UserCenter.INSTANCE.loginSuccess(login("13800000000", "12345678"));
        ShadowLooper.idleMainLooper();
        launch();
        assertEquals(ActivityHome.class.getName(), nextScreen());
        UserCenter.INSTANCE.loginOut();
        ShadowLooper.idleMainLooper();
    }

    /** The user the server hands out on a password login. */
    static UserBean login(String phone, String password) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(TestServer.get().baseUrl() + "student/user/loginByPass").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = new Gson().fromJson(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        return new Gson().fromJson(reply.get("data"), UserBean.class);
    }
}
