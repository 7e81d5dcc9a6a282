package com.caltabex.midi;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.app.Durian;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The base framework's rules the jobs rest on: the list adapter's notifications, the module start order. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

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
