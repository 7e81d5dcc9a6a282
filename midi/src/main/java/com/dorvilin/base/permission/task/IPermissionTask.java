package com.dorvilin.base.permission.task;

/**
 * One permission request.
 */
public interface IPermissionTask {

    void start();
}
