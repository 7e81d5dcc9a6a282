package com.dorvilin.base.permission;

/**
 * Given to onDenied: execute() asks for the permissions again, cancel() gives up (onCancel).
 */
public interface RequestExecutor {

    void execute();

    void cancel();
}
