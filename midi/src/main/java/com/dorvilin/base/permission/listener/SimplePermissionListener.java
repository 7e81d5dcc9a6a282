package com.dorvilin.base.permission.listener;

import com.dorvilin.base.permission.RequestExecutor;
import com.dorvilin.base.permission.task.IPermissionTask;

/**
 * Outcome of a SoonPermission request; override what is needed. A denial gives up by default,
 * which ends in onCancel.
 */
public abstract class SimplePermissionListener {

    public void onGranted() {
    }

    public void onDenied(RequestExecutor executor, IPermissionTask task) {
        executor.cancel();
    }

    public void onCancel() {
    }
}
