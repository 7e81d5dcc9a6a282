/*
 * Records an uncaught exception before handing it on. It logs to logcat, appends a timestamped
 * report with the thread name, thread id, stack trace and cause trace to a crash file on external
 * storage, sets the file's permissions, then delegates to the handler it wraps. Any failure while
 * writing the report is swallowed, so the wrapped handler still runs.
 */
package cn.sytarex.support;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class SytarexUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previousHandler;

    /**
     * previousHandler may be null, in which case nothing is delegated after the report.
     */
    public SytarexUncaughtExceptionHandler(final Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("UncaughtException-" + thread.getName(), ex.getMessage(), ex);

        PrintStream out = null;
        try {
            File dir = new File("/sdcard/sytarex");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File crashLog = new File("/sdcard/sytarex/crash.txt");
            // A directory at the crash file path is removed so that a regular file can be created
            // there.
            if (crashLog.exists() && crashLog.isDirectory()) {
                crashLog.delete();
            }

            if (!crashLog.exists()) {
                crashLog.createNewFile(); // 创建新文件
            }

            // Append mode makes each crash add a new section rather than replace earlier reports.
            FileOutputStream fos = new FileOutputStream("/sdcard/sytarex/crash.txt", true);
            out = new PrintStream(fos, false);
            out.print("#====== ");
            out.print(new Date().toGMTString());
            out.println(" ======");
            out.print("UncaughtException:");
            if (thread != null) {
                out.print(thread.getName());
                out.print("(" + thread.getId() + ")");
            }
            out.println();
            if (ex != null) {
                ex.printStackTrace(out);

                Throwable caused = ex.getCause();
                if (caused != null) {
                    out.println("Case trace:");
                    caused.printStackTrace(out);
                }
            }

            fos.close();
        } catch (Throwable tr) {
            // ignore
        } finally {
            MoreCloseables.closeQuietly("SytarexUncaughtExceptionHandler", out);
        }

        // Sits outside the try, so it runs whether or not the report was written; 0775 is an octal
        // mode.
        FileUtils.setPermissions("/sdcard/sytarex/crash.txt", 0775, 0, 0);

        // Delegating last means the report is written before the wrapped handler acts.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
