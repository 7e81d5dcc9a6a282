package com.caltabex.midi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

// temporary check by helper mApp (deleted after use): every binding inflates its layout
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MAppInflateCheck {
    @Test
    public void inflateAll() throws Exception {
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        File dir = new File("/work/main/midi/src/main/java/com/caltabex/midi/databinding");
        int fail = 0;
        for (String f : dir.list()) {
            String name = f.replace(".java", "");
            try {
                Class<?> c = Class.forName("com.caltabex.midi.databinding." + name);
                Method m = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                FrameLayout parent = new FrameLayout(ctx);
                Object b = m.invoke(null, inflater, parent, true);
                View root = (View) c.getMethod("getRoot").invoke(b);
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, 1080, Math.max(1, root.getMeasuredHeight()));
                Bitmap bmp = Bitmap.createBitmap(1080, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bmp));
                try (FileOutputStream out = new FileOutputStream("/tmp/mApp/png/" + name + ".png")) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("OK " + name + " h=" + root.getMeasuredHeight());
            } catch (Throwable e) {
                fail++;
                Throwable t = e;
                while (t.getCause() != null) t = t.getCause();
                System.out.println("FAIL " + name + ": " + t);
                for (StackTraceElement el : t.getStackTrace()) { if (el.getClassName().startsWith("com.")) { System.out.println("   at " + el); } }
            }
        }
        System.out.println("failures: " + fail);
    }
}
