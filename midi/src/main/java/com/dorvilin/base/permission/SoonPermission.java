package com.dorvilin.base.permission;

import android.Manifest;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.permission.listener.SimplePermissionListener;
import com.dorvilin.base.permission.task.IPermissionTask;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for runtime permissions through the activity's result registry, e.g.
 * SoonPermission.with(this).camera().audio().setPermissionListener(listener).start().
 */
public final class SoonPermission implements IPermissionTask {

    private static final AtomicInteger REQUEST_KEY = new AtomicInteger();

    private final FragmentActivity mActivity;

    private final Set<String> mPermissions = new LinkedHashSet<>();

    private SimplePermissionListener mListener;

    private SoonPermission(FragmentActivity activity) {
        this.mActivity = activity;
    }

    public static SoonPermission with(Fragment fragment) {
        return new SoonPermission(fragment.requireActivity());
    }

    public static SoonPermission with(FragmentActivity activity) {
        return new SoonPermission(activity);
    }

    public SoonPermission camera() {
        mPermissions.add(Manifest.permission.CAMERA);
        return this;
    }

    /**
     * Newer systems no longer grant these (scoped storage), so there they are not asked.
     */
    public SoonPermission storage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            mPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return this;
    }

    public SoonPermission audio() {
        mPermissions.add(Manifest.permission.RECORD_AUDIO);
        return this;
    }

    public SoonPermission setPermissionListener(SimplePermissionListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Already granted permissions answer at once; otherwise the system asks the user.
     */
    @Override
    public void start() {
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = mActivity.getActivityResultRegistry().register(
                "soon_permission_" + REQUEST_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    onResult(result);
                });
        launcher[0].launch(mPermissions.toArray(new String[0]));
    }

    private void onResult(Map<String, Boolean> result) {
        if (mListener == null) {
            return;
        }
        boolean granted = !result.isEmpty() || mPermissions.isEmpty();
        for (Boolean value : result.values()) {
            granted &= Boolean.TRUE.equals(value);
        }
        if (granted) {
            mListener.onGranted();
            return;
        }
        mListener.onDenied(new RequestExecutor() {
            @Override
            public void execute() {
                start();
            }

            @Override
            public void cancel() {
                mListener.onCancel();
            }
        }, this);
    }
}
