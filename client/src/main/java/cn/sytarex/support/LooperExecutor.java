package cn.sytarex.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.concurrent.Executor;

/**
 * Runs tasks one after another on its own looper thread, between requestStart and requestStop.
 */
public class LooperExecutor implements Executor {
    private static final String TAG = "LooperExecutor";

    private HandlerThread mThread;
    private Handler mHandler;

    public LooperExecutor() {
    }

    public synchronized void requestStart() {
        if (mThread != null) {
            return;
        }
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    /**
     * Tasks already queued still run; later ones are dropped.
     */
    public synchronized void requestStop() {
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
            mHandler = null;
        }
    }

    public synchronized boolean isAlive() {
        return mThread != null && mThread.isAlive();
    }

    @Override
    public synchronized void execute(Runnable command) {
        executeDelay(command, 0);
    }

    public synchronized void executeDelay(Runnable command, long delayMillis) {
        if (mHandler == null) {
            Log.w(TAG, "Executor is not running, task dropped.");
            return;
        }
        mHandler.postDelayed(command, delayMillis);
    }
}
