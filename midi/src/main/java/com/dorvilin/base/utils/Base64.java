package com.dorvilin.base.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Standard Base64 without line breaks.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static String encode(File file) {
        try {
            return encode(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }
}
