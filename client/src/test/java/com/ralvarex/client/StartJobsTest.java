package com.ralvarex.client;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralvarex.client.act.HomeActivity;
import com.ralvarex.client.act.LoginActivity;
import com.ralvarex.client.act.WelcomeActivity;
import com.ralvarex.client.utils.SharedPreferUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the privacy dialog on the first run, then auto-login with saved credentials, else the two buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() {
        TestServer.get();
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Activity welcome() {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next screen started, waiting for the local server's replies. */
    private static String nextScreen() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next.getComponent().getClassName();
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void theFirstRunShowsThePrivacyDialogOnce() {
        welcome();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tongyi).performClick();
        assertFalse(privacy.isShowing());
        ShadowDialog.reset();
        welcome();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingThePrivacyDialogWithoutConsentShowsItAgain() {
        welcome();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.onBackPressed();
        assertFalse(privacy.isShowing());
        ShadowDialog.reset();
        welcome();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy dialog on the second start", again);
        assertTrue(again.isShowing());
    }

    @Test
    public void savedCredentialsLogInAndGoHome() throws InterruptedException {
        SharedPreferUtils.putUserData(RuntimeEnvironment.getApplication(), "13800000000", "12345678");
        welcome();
        assertEquals(HomeActivity.class.getName(), nextScreen());
    }

    @Test
    public void withoutCredentialsTheLoginAndRegisterButtonsLead() throws InterruptedException {
        Activity activity = welcome();
        assertNull(nextScreen());
        View login = activity.findViewById(R.id.login_bt);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.register_bt).getVisibility());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
