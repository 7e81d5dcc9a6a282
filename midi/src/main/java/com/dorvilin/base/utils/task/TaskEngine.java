package com.dorvilin.base.utils.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for the app's own tasks.
 */
public final class TaskEngine {

    private static final TaskEngine INSTANCE = new TaskEngine();

    /**
     * One thread, so disk work runs in the order it was given.
     */
    private final ExecutorService mDiskIO = Executors.newSingleThreadExecutor();

    private TaskEngine() {
    }

    public static TaskEngine getInstance() {
        return INSTANCE;
    }

    public void executeOnDiskIO(Runnable runnable) {
        mDiskIO.execute(runnable);
    }
}
