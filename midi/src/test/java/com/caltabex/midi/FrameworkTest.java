package com.caltabex.midi;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltabex.midi.ui.ActivityCommonBind;
import com.caltabex.midi.ui.fragment.FragmentInputSmsCode;
import com.dorvilin.app.Durian;
import com.dorvilin.router.FengShenRouter;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base framework's rules the jobs rest on: routing, the list adapter's notifications, the module start order. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void aFragmentRouteIsHostedWithItsExtras() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        MiDiAppKt.initApp(app);
        FengShenRouter.inputSmsCode("13900000000").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityCommonBind.class.getName(), intent.getComponent().getClassName());
        ActivityCommonBind host = Robolectric.buildActivity(ActivityCommonBind.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(fragment instanceof FragmentInputSmsCode);
        assertEquals("13900000000", fragment.getArguments().getString("phone"));
    }

    @Test
    public void addAllNotifiesTheInsertedRange() {
        MultiTypeAdapter<String> adapter = new MultiTypeAdapter<>();
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                events.add("changed " + positionStart + "+" + itemCount);
            }
        });
        adapter.addAll(Arrays.asList("a", "b"));
        adapter.addAll(Arrays.asList("c", "d", "e"));
        adapter.add("f");
        assertEquals(Arrays.asList("inserted 0+2", "inserted 2+3", "inserted 5+1"), events);
    }

    @Test
    public void durianStartsTheModulesByPriority() {
        Durian.init(RuntimeEnvironment.getApplication(), true);
        List<String> started = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Durian")) started.add(item.msg.split(" ")[1]);
        assertEquals(Arrays.asList("Durian$$BaseApp$$Proxy", "Durian$$JPushApp$$Proxy"), started);
    }
}
