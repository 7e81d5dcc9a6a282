package com.caltabex.midi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.caltabex.midi.bean.UserBean;
import com.caltabex.midi.helper.UserCenter;
import com.caltabex.midi.http.API;
import com.caltabex.midi.ui.ActivityLauncher;
import com.caltabex.midi.ui.home.ActivityHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.MidiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private MidiServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The launcher's state after the agreement, logged in as the given user through the app's own login call. */
    private ActivityHome startHome(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("agreement_protocol_32", 0).edit().putString("agreement_protocol_" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, "1").commit();
        MiDiAppKt.initApp(app);
        UserBean user = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> API.INSTANCE.login(phone, "12345678").await(c));
        UserCenter.INSTANCE.loginSuccess(user);
        ShadowLooper.idleMainLooper();
        Activity launcher = Robolectric.buildActivity(ActivityLauncher.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, next).setup().get();
        waitFor(() -> false, 2000);
        return home;
    }

    interface Cond { boolean ok(); }

    static void waitFor(Cond c, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (c.ok()) return;
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
    }

    static String idName(View v) {
        try { return v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : ""; } catch (RuntimeException e) { return ""; }
    }

    static void dump(View view, String indent) {
        String s = indent + view.getClass().getSimpleName() + idName(view) + (view.getVisibility() != View.VISIBLE ? " (hidden)" : "");
        if (view instanceof TextView) s += " '" + ((TextView) view).getText() + "'";
        System.out.println(s);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ");
    }

    @Test
    public void explore() throws Exception {
        ActivityHome home = startHome("13800000000");
        dump(home.getWindow().getDecorView(), "");
    }
}
