/*
 * Checks Android Uris against fixed lists of schemes and hosts and extracts an action and a code
 * from accepted ones. Both getAction and decodeUri call isValidUri first, so a rejected Uri yields
 * null from either. The two static lists are filled once, when the class loads, and isValidUri
 * reads them.
 */
package cn.sytarex.support;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public class UriDecoder {

    public static final String ACTION_INTERVIEW = "offline";
    public static final String ACTION_METTING = "meeting";

    public static class CodeItem {
        public String action;
        public String sytarex_code;
    }

    /**
     * Every entry is lower case, matching the lowercased host that isValidUri looks up.
     */
    public static final ArrayList<String> sValideHost = new ArrayList<String>();
    static {
        sValideHost.add("www.meeting-cn.example");
        sValideHost.add("www.meeting.example");
        sValideHost.add("meeting-cn.example");
        sValideHost.add("meeting.example");
        sValideHost.add("dev.meeting.example");
        sValideHost.add("dev.meeting-cn.example");
        sValideHost.add("edu.interview-cn.example");
    }

    public static final ArrayList<String> sValidScheme = new ArrayList<String>();
    static {
        sValidScheme.add("http");
        sValidScheme.add("https");
        sValidScheme.add("xiaobanhui");
        sValidScheme.add("sytarex");
    }

    /**
     * Null for a rejected Uri, and also null when an accepted Uri has no action parameter.
     */
    public static String getAction(Uri uri) {
        if (isValidUri(uri)) {
            return uri.getQueryParameter("action");
        }

        return null;
    }

    /**
     * Returns null when isValidUri fails; otherwise the code comes from the sytarex_code query
     * parameter, or else from the last path segment.
     */
    public static CodeItem decodeUri(Uri uri) {
        CodeItem item = null;
        if (isValidUri(uri)) {
            item = new CodeItem();
            item.action = uri.getQueryParameter("action");
            item.sytarex_code = uri.getQueryParameter("sytarex_code");
            if (TextUtils.isEmpty(item.sytarex_code)) {
                // Fall back to the last path segment, ignoring a trailing slash
                String uriStr = uri.buildUpon().clearQuery().build().toString();
                int index = uriStr.lastIndexOf("/");
                String lastStr = uriStr.substring(uriStr.length() - 1, uriStr.length());
                // With no slash past position zero, for example "sytarex:abc", the code keeps its
                // empty or null value.
                if (index > 0) {
                    if (TextUtils.equals(lastStr, "/")) {
                        String tempString = uriStr.substring(0, uriStr.length() - 1);
                        index = tempString.lastIndexOf("/");
                        item.sytarex_code = tempString.substring(index + 1);
                    } else {
                        item.sytarex_code = uriStr.substring(index + 1);
                    }

                }
            }
        }

        return item;
    }

    /**
     * A null Uri returns false, so callers get null rather than an exception.
     */
    public static boolean isValidUri(Uri uri) {
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (!TextUtils.isEmpty(scheme))
                scheme = scheme.toLowerCase();
            if (!TextUtils.isEmpty(host))
                host = host.toLowerCase();
            // The sytarex scheme is accepted with any host, even none; every other scheme needs
            // both a listed host and a listed scheme, compared in lower case.
            if (TextUtils.equals("sytarex", scheme)
                    || (sValideHost.contains(host) && sValidScheme.contains(scheme))) {
                return true;
            }
        }

        return false;
    }
}
