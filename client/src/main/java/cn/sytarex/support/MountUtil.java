/*
 * Finds writable storage roots by probing the children of /storage, or of /mnt when /storage is
 * absent. Each candidate is tested by creating and then removing a hidden directory named after
 * the current time in milliseconds.
 */
package cn.sytarex.support;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MountUtil {

    private static final File mntDir = new File("/mnt");

    private static final File storageDir = new File("/storage");

    /**
     * Returns true only if the probe directory is both created and deleted; a null or nonexistent
     * path yields false.
     */
    public static boolean canWrite(final File mnt) {
        boolean success = false;
        if (mnt != null && mnt.exists()) {
            File test = new File(mnt, "." + System.currentTimeMillis());
            success = test.mkdir();
            if (success) {
                success = test.delete();
            }
        }
        return success;
    }

    public static List<File> getStorages() {
        final File dir = storageDir.exists() ? storageDir : mntDir;
        final File[] roots = dir.listFiles();
        // listFiles returns null when the directory cannot be listed, and that case yields an
        // empty list.
        final List<File> result = new ArrayList<File>(roots != null ? roots.length : 0);
        if (roots != null) {
            for (final File dev : roots) {
                if (canWrite(dev)) {
                    result.add(dev);
                }
            }
        }
        return result;
    }
}
