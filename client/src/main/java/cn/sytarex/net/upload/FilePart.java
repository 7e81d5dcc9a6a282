package cn.sytarex.net.upload;

import java.io.File;

/**
 * One file field of a multipart request.
 */
public class FilePart {
    public final String partName;
    public final File file;

    public FilePart(String partName, File file) {
        this.partName = partName;
        this.file = file;
    }
}
