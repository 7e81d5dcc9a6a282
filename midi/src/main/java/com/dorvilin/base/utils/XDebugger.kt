/*
 * Watchdog that exits the app when it is debuggable or its process is traced. startCheck checks
 * once right away, registers itself on the activity's lifecycle, and starts a thread that repeats
 * both checks every sleep milliseconds. The loop ends when isRunning is cleared, either by a
 * detected exit or by the activity's ON_DESTROY. Because this is a single object, every watchdog
 * thread shares one flag.
 */
package com.dorvilin.base.utils

import android.app.Application
import android.os.Process
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorvilin.base.frame.ActivityStack
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale
import kotlin.concurrent.thread

/**
 *
 * @ Description （调试检测，并采用看门狗技术，实时监测）
 */
object XDebugger : LifecycleEventObserver {
    /**
     * Volatile so the watchdog thread sees the main thread clear it in onStateChanged.
     */
    @Volatile
    private var isRunning: Boolean = false

    fun startCheck(
        activity: ComponentActivity ,
        sleep: Long = 1000 ,
        open: Boolean = true ,
        logBlock: (() -> Unit)? = null
    ) {
        // Sleep must be 1000 to 10000 ms inclusive and open must be true; otherwise no check runs
        // at all.
        if (sleep < 1000 || sleep > 10000 || !open) return
        if (isDebuggable(activity.application)) {
            ActivityStack.create().AppExit()
            return
        }
        this.isRunning = true
        activity.lifecycle.addObserver(this)
        thread(name = "debugger_dog") {
            while (isRunning) {
                try {
                    SystemClock.sleep(sleep)
                    if (isDebuggable(activity.application)) {
                        isRunning = false
                        ActivityStack.create().AppExit()
                    } else if (isUnderTraced()) {
                        isRunning = false
                        ActivityStack.create().AppExit()
                    }
                    // Runs on every pass, including the one that triggered an exit.
                    logBlock?.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 通过 debugger 的方式 检测 是否被调试
     */
    fun isDebuggable(application: Application): Boolean {
        // Tests bit 2 of the application flags; any exception counts as not debuggable.
        return try {
            (application.applicationInfo.flags and 2) != 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 读取 TracerPid 看门狗
     */
    fun isUnderTraced(): Boolean {
        // The process's own status file, which contains a line such as "TracerPid:\t1234".
        val path = String.format(Locale.US , "/proc/%d/status" , Process.myPid())
        try {
            BufferedReader(FileReader(File(path))).use { bufferedReader ->
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                if (line!!.contains("TracerPid")) {
                    val splits = line!!.split(":").toTypedArray()
                    // Lines with extra colons are skipped. For "TracerPid:\t1234", the trimmed
                    // value "1234" is non-zero, so the process is reported as traced. A value that
                    // is not a number throws, which is caught below and reported as untraced.
                    if (splits.size != 2) {
                        continue
                    }
                    val processStatus = splits[1].trim { it <= ' ' }
                    if (processStatus.toInt() != 0) {
                        return true
                    }
                }
            }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun onStateChanged(source: LifecycleOwner , event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregistering stops the singleton from staying attached to a destroyed lifecycle,
            // and clearing the flag ends the loop after its current sleep.
            source.lifecycle.removeObserver(this)
            isRunning = false
        }
    }
}
