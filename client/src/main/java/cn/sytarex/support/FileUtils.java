package cn.sytarex.support;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The app's cache folder on external storage (when external and available) or internal
     * storage.
     */
    public static File getCacheDir(Context context, boolean external, boolean create) {
        File dir = external ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A folder of the internal cache folder.
     */
    public static File getCacheDir(Context context, String folder, boolean create) {
        File dir = new File(getCacheDir(context, false, create), folder);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The app's data folder on external storage (Android/data/<package>), or its internal data
     * folder when there is no external storage.
     */
    public static File getExternalDataDir(Context context, boolean create) {
        File files = context.getExternalFilesDir(null);
        File dir = files != null ? files.getParentFile() : context.getFilesDir().getParentFile();
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes a file or a whole folder.
     */
    public static boolean deletes(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deletes(child);
            }
        }
        return file.delete();
    }

    /**
     * Renames source to target, or copies and deletes it when renaming fails (another volume).
     */
    public static boolean move(File source, File target) {
        if (source.renameTo(target)) {
            return true;
        }
        try {
            writeTo(new FileInputStream(source), target);
            return source.delete();
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }

    /**
     * Copies the stream to the file and closes the stream.
     */
    public static void writeTo(InputStream in, File target) throws IOException {
        OutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            MoreCloseables.closeQuietly("FileUtils", in);
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            MoreCloseables.closeQuietly("FileUtils", in);
            out.close();
        }
    }

    public static boolean isWriteable(File dir) {
        return dir != null && dir.isDirectory() && dir.canWrite();
    }

    /**
     * The FAT volume id of the volume at path, through the platform's hidden
     * android.os.FileUtils; -1 when it is unknown.
     */
    public static int getFatVolumeId(String path) {
        Object id = callPlatform("getFatVolumeId", new Class[]{String.class}, path);
        return id instanceof Integer ? (Integer) id : -1;
    }

    /**
     * chmod/chown through the platform's hidden android.os.FileUtils; -1 when that fails.
     */
    public static int setPermissions(String path, int mode, int uid, int gid) {
        Object rc = callPlatform("setPermissions", new Class[]{String.class, int.class, int.class, int.class},
                path, mode, uid, gid);
        return rc instanceof Integer ? (Integer) rc : -1;
    }

    private static Object callPlatform(String name, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName("android.os.FileUtils").getMethod(name, types);
            return method.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
