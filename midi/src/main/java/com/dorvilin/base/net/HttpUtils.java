/*
 * Helpers shared by the request code. They build a JSON body from alternating key/value arguments,
 * append query parameters to a url, check files and create directories, close streams quietly, and
 * write debug logs. toJson, mkdirs and closeIO catch failures and turn them into an empty string,
 * false or a log line instead of throwing. vLog and eLog print only when HttpConfig reports debug
 * mode.
 */
package com.dorvilin.base.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * describe : http工具类
 */
@Deprecated
public class HttpUtils {

    /**
     * Arguments are read in pairs, key then value; with an odd count the last key maps to an empty
     * string. Example: toJson("a", 1, "b") gives {"a":1,"b":""}. Byte and Short become Integer.
     * Float becomes Double through its string form, so 0.1f is stored as 0.1. A null value becomes
     * the text "null", and other objects their string form. Any failure, such as a NaN double that
     * JSONObject rejects, yields an empty string.
     */
    public static String toJson(Object... params) {
        String json = "";
        if (params != null && params.length > 0) {
            try {
                JSONObject jsonObj = new JSONObject();
                int length = params.length;
                for (int i = 0; i < length; i += 2) {
                    String key = String.valueOf(params[i]);
                    if (i + 1 >= length) {
                        jsonObj.put(key, "");
                        break;
                    }
                    Object v = params[i + 1];
                    if (v instanceof String || v instanceof Character) {
                        jsonObj.put(key, String.valueOf(v));
                    } else if (v instanceof Boolean) {
                        jsonObj.put(key, Boolean.valueOf(String.valueOf(v)));
                    } else if (v instanceof Integer ||
                            v instanceof Byte ||
                            v instanceof Short) {
                        jsonObj.put(key, Integer.valueOf(String.valueOf(v)));
                    } else if (v instanceof Double || v instanceof Float) {
                        jsonObj.put(key, Double.valueOf(String.valueOf(v)));
                    } else if (v instanceof Long) {
                        jsonObj.put(key, Long.valueOf(String.valueOf(v)));
                    } else {
                        jsonObj.put(key, String.valueOf(v));
                    }
                }
                json = jsonObj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * mParams must not be null. "?" is added when the url has none and there are parameters, or
     * "&" when it already has a query that does not end in "?" or "&".
     * If encoding fails, that pair is appended raw.
     */
    public static String getFullUrl(String url, List<Part> mParams, boolean isEncode) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(url);
        int index = buffer.indexOf("?", 0);
        if (index < 0 && !mParams.isEmpty()) {
            buffer.append("?");
        } else if (index >= 0 && !mParams.isEmpty() && !url.endsWith("?") && !url.endsWith("&")) {
            buffer.append("&");
        }
        int i = 0;
        for (Part part : mParams) {
            String key = part.getKey();
            String value = part.getValue();
            // URLEncoder applies form encoding, so a space becomes "+".
            if (isEncode) {
                try {
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    HttpUtils.eLog(e);
                }
            }
            buffer.append(key).append("=").append(value);
            // The counter keeps the separator off the last pair.
            if (++i != mParams.size()) {
                buffer.append("&");
            }
        }
        return buffer.toString();
    }


    /**
     * 是否是文件对象
     */
    public static boolean isFileType(File file, String fileType) {
        boolean fileFilter = false;
        String name = file.getName();
        // The extension is the text after the last dot, compared without case. Requiring index > 0
        // means a name that only starts with a dot, such as ".gz", has no extension. Example:
        // "a.tar.GZ" matches "gz".
        int index = name.lastIndexOf(".");
        if (index > 0) {
            if (isEqualsIgnoreCase(fileType, name.substring(index+1))) {
                fileFilter = true;
            }
        }
        return fileFilter;
    }

    public static boolean isEqualsIgnoreCase(String str1, String str2) {
        // Two nulls count as equal; a single null counts as unequal.
        if (str1 == str2) {
            return true;
        }
        if ((str1 == null) || (str2 == null)) {
            return false;
        }
        return str1.equalsIgnoreCase(str2);
    }


    /**
     * Returns true when the directory already existed or was created; errors are logged and
     * reported as false.
     */
    public static boolean mkdirs(File directory) {
        boolean isMake = true;
        try {
            forceMkdir(directory);
        } catch (IOException e) {
            HttpUtils.eLog(e);
            isMake = false;
        }
        return isMake;
    }

    /**
     * @param directory
     * @throws IOException
     */
    private static void forceMkdir(File directory) throws IOException {
        if (directory == null) {
            throw new IOException("message =  directory" + " is " + "null" + " !");
        }
        // A plain file at the path makes this fail rather than being replaced.
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                String message =
                        "message = " +
                                directory +
                                " exists and is not BaseContract directory!";
                throw new IOException(message);
            }
        } else {
            if (!directory.mkdirs()) {
                // Double-check that some other thread or process hasn't made
                // the directory in the background
                if (!directory.isDirectory()) {
                    String message =
                            "Unable to create directory " +
                                    directory;
                    throw new IOException(message);
                }
            }
        }
    }


    public static boolean delete(File file) {
        boolean delete = true;
        // A null or absent file counts as deleted and returns true.
        if (file != null && file.exists()) {
            delete = file.delete();
        }
        return delete;
    }


    public static void closeIO(Closeable... closeables) {
        if (closeables == null || closeables.length <= 0) return;
        // Each stream is closed in its own try, so one failing close does not stop the rest;
        // errors are only logged.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    HttpUtils.eLog(e);
                }
            }
        }
    }


    public static boolean checkFile(File file) {
        // Empty files fail the check, as do missing files and directories.
        return file != null && file.exists() && file.length() != 0 && file.isFile();
    }

    public static void vLog(String str) {
        if (HttpConfig.get().isDebug() && !TextUtils.isEmpty(str)) {
            Log.v("OkHttpResult", str);
        }
    }

    public static void eLog(Exception str) {
        // Exceptions with a null or empty message are not logged.
        if (HttpConfig.get().isDebug() && str != null && !TextUtils.isEmpty(str.getMessage())) {
            Log.e("OkHttpResult", str.getMessage());
        }
    }

}
