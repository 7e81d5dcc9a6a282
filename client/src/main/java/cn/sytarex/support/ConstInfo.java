/*
 * Supplies device, app and locale facts as strings, looked up by ConstKey and kept in a static map
 * for the life of the process. getValue holds the class lock, checks the map, and on a miss runs
 * resolveValue, whose switch calls one reader per key. Some readers fill more than one key:
 * loadAppInfo stores package, version and version code, and loadAppNameAndChannel stores name and
 * channel, so a later request for a sibling key is a map hit. Every private reader runs only from
 * getValue, so the shared map is written only under its lock.
 */
package cn.sytarex.support;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ConstInfo {

    public static enum ConstKey {
        SDK_VERSION, APP_VERSION, APP_VERSION_CODE, APP_NAME, APP_PACKAGE, CHANNEL, PROCESS_NAME, SCREEN_DENSITY, SCREEN_SIZE, SCREEN_WIDTH, SCREEN_HEIGHT, DEVICE_MODEL, DEVICE_ID, OPERATORS, PROCESS_SHORT_NAME, PHONE_NUMBER, PHONE_IMEI, PHONE_IMSI, PHONE_MAC, PHONE_IP, PHONE_LANGUAGE, PHONE_COUNTRY
    }

    /**
     * A null result is still put here, but because get then returns null the next getValue
     * resolves it again; an empty string stays cached.
     */
    private final static HashMap<ConstKey, String> values = new HashMap<ConstKey, String>();

    /**
     * A null key returns null without touching the map. A value is fixed after its first non-null
     * read, so later locale changes or screen rotations are not reflected.
     */
    public static synchronized String getValue(Context ctx, ConstKey key) {
        if (key == null)
            return null;
        String value = values.get(key);
        if (value == null) {
            value = resolveValue(ctx, key);
            values.put(key, value);
        }
        return value;
    }

    private static String resolveValue(Context context, ConstKey key) {
        switch (key) {
        case SDK_VERSION:
            return getSdkVersion(context);
        case APP_VERSION:
            return getAppVersion(context);
        case APP_VERSION_CODE:
            return getAppVersionCode(context);
        case APP_NAME:
            return getAppName(context);
        case APP_PACKAGE:
            return getAppPackage(context);
        case CHANNEL:
            return getChannel(context);
        case PROCESS_NAME:
            return getProcessName(context);
        case PROCESS_SHORT_NAME:
            return getProcessShortName(context);
        case SCREEN_SIZE:
            return getScreenSize(context);
        case SCREEN_WIDTH:
            return getScreenWidth(context);
        case SCREEN_HEIGHT:
            return getScreenHeight(context);
        case SCREEN_DENSITY:
            return getScreenDensity(context);
        case DEVICE_MODEL:
            return getDeviceModel(context);
        case DEVICE_ID:
            return getDeviceId2(context);
        case OPERATORS:
            return getOperators(context);
        case PHONE_NUMBER:
            return getPhoneNumber(context);
        case PHONE_IMEI:
            return getPhoneImei(context);
        case PHONE_IMSI:
            return getPhoneImsi(context);
        case PHONE_MAC:
            return getPhoneMac(context);
        case PHONE_IP:
            return getPhoneIp(context);
        case PHONE_LANGUAGE:
            return getLanguage2();
        case PHONE_COUNTRY:
            return getCountry2();
        default:
            return null;
        }
    }

    private static String getCountry2() {
        // Country and language come from the default locale, such as CN and zh; an empty country
        // string is cached like any other value.
        return Locale.getDefault().getCountry();
    }

    private static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Walks all interfaces and returns the first non-loopback address found, which may be IPv4 or
     * IPv6 depending on enumeration order. It returns null, which is not cached, when there is no
     * such address or enumeration throws SocketException.
     */
    private static String getPhoneIp(Context context) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("IpAddress", ex.toString());
        }
        return null;
    }

    private static String getPhoneMac(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        return wifiInfo.getMacAddress();
    }

    /**
     * A missing or unreadable value becomes an empty string, which getValue then caches, so the
     * telephony service is not asked again.
     */
    private static String getPhoneImsi(Context context) {
        TelephonyManager telManager;
        String imsi = null;
        try {
            telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telManager.getSubscriberId();
        } catch (Exception e) {
            Log.w("ConstInfo", e);
        }

        return imsi == null ? "" : imsi;
    }

    private static String getPhoneImei(Context context) {
        TelephonyManager telManager;
        String imei = null;
        try {
            telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = telManager.getDeviceId();
        } catch (Exception e) {
            Log.w("ConstInfo", e);
        }

        return imei == null ? "" : imei;
    }

    private static String getPhoneNumber(Context context) {
        TelephonyManager telManager;
        String number = null;
        try {
            telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // 取出MSISDN，很可能为空
            number = telManager.getLine1Number();
        } catch (Exception e) {
            Log.w("ConstInfo", e);
        }

        return number == null ? "" : number;
    }

    /**
     * Strips the package prefix and a leading colon. With package com.example.app, process
     * com.example.app:push gives push, the main process gives an empty string and an unknown
     * process gives null.
     */
    private static String getProcessShortName(Context context) {
        String process = getProcessName(context);
        String pkg = context.getPackageName();
        if (process == null)
            return null;

        if (TextUtils.equals(process, pkg))
            return "";

        if (process.startsWith(pkg))
            process = process.substring(pkg.length());


        if (process.startsWith(":"))
            process = process.substring(1);

        return process;
    }

    /**
     * Matches this process's pid against the running-process list; null means no entry matched.
     */
    private static String getProcessName(Context ctx) {
        ActivityManager am = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am
                .getRunningAppProcesses();

        int pid = android.os.Process.myPid();
        ActivityManager.RunningAppProcessInfo currentProc = null;
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            if (procInfo.pid == pid) {
                currentProc = procInfo;
                break;
            }
        }

        return currentProc == null ? null : currentProc.processName;
    }

    private static String getChannel(Context context) {
        loadAppNameAndChannel(context);

        return values.get(ConstKey.CHANNEL);
    }

    private static void loadAppNameAndChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            // 1. 应用程序名
            CharSequence name = appInfo.loadLabel(pm);
            values.put(ConstKey.APP_NAME,
                    name == null ? appInfo.packageName : name.toString());

            // 2. 渠道ID

            String channel = null;
            Bundle metaData = appInfo.metaData;
            // The first meta-data key wins, and CHANNEL is read only when it is absent.
            // Bundle.getString gives null for a non-string value, such as a meta-data entry the
            // platform parsed as a number.
            channel = metaData == null ? null : metaData
                    .getString("UMENG_CHANNEL");

            if (channel == null) {
                channel = metaData == null ? null : metaData
                        .getString("CHANNEL");
            }

            values.put(ConstKey.CHANNEL, channel == null ? "" : channel);
        } catch (Exception e) {
            // If the package lookup fails before any put, both keys stay unset, so the caller
            // returns null and the next getValue tries again.
            Log.w("ConstInfo", e);
        }
    }

    /**
     * Fills APP_PACKAGE, APP_VERSION and APP_VERSION_CODE in one pass; on NameNotFoundException
     * only APP_PACKAGE is stored and the version keys come back null.
     */
    private static void loadAppInfo(Context ctx) {
        String packageName = ctx.getPackageName();
        values.put(ConstKey.APP_PACKAGE, packageName);

        PackageManager manager = ctx.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(packageName, 0);
            String versionName = info.versionName;
            if (versionName == null) {
                // Without a version name the code is used instead, so versionCode 42 is reported
                // as code(42).
                versionName = "code(" + info.versionCode + ")";
            }
            values.put(ConstKey.APP_VERSION, versionName);
            values.put(ConstKey.APP_VERSION_CODE,
                    String.valueOf(info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ConstInfo", "Exception when retrieving package:"
                    + packageName);
        }
    }

    /**
     * Builds a per-app identifier from three device values. Each is read in its own try, so one
     * failing read, such as a permission error, leaves only that input empty.
     */
    private static String getDeviceId2(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = null, tmSerial = null, androidId = null;
        try {
            tmDevice = tm.getDeviceId();
        } catch (Exception e) {
            Log.w("ConstInfo", e);
        }

        try {
            tmSerial = tm.getSimSerialNumber();
        } catch (Exception e) {
            Log.w("ConstInfo", e);
        }

        try {
            androidId = Settings.Secure.getString(ctx.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.w("ConstInfo", e);
        }

        tmDevice = tmDevice == null ? "" : tmDevice;
        tmSerial = tmSerial == null ? "" : tmSerial;
        androidId = androidId == null ? "" : androidId;

        // Appending the package name makes the result differ between apps on the same device.
        androidId += ctx.getPackageName();
        // The int hash widens with sign extension, so a hash of -1 fills all 64 bits of h.
        long h = androidId.hashCode();
        // The device-id hash fills the upper 32 bits and the serial hash the lower 32. The mask
        // keeps a serial hash of -1 at 0x00000000FFFFFFFF instead of letting it fill the upper
        // half with ones.
        long l = ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL);

        // The same inputs always give the same UUID string, since only hash codes and the package
        // name feed it.
        UUID m = new UUID(h, l);

        return m.toString();
    }

    private static String getOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the operator is an empty string; otherwise getSimOperator's
        // numeric string is returned as it is.
        if (tm == null)
            return "";

        return tm.getSimOperator();
    }

    private static String getDeviceModel(Context context) {
        return android.os.Build.MODEL;
    }

    private static String getScreenDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Density is the scale factor against a 160 dpi baseline, so 2.0 is returned as the string
        // 2.0.
        return String.valueOf(dm.density);
    }

    private static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Width and height in pixels, such as 1080*1920, taken in the orientation current at the
        // first call.
        return String.format("%d*%d", dm.widthPixels, dm.heightPixels);
    }

    private static String getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return String.valueOf(dm.widthPixels);
    }

    private static String getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return String.valueOf(dm.heightPixels);
    }

    private static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    private static String getAppVersionCode(Context context) {
        loadAppInfo(context);
        return values.get(ConstKey.APP_VERSION_CODE);
    }

    private static String getAppVersion(Context context) {
        loadAppInfo(context);
        return values.get(ConstKey.APP_VERSION);
    }

    private static String getAppName(Context context) {
        loadAppNameAndChannel(context);
        return values.get(ConstKey.APP_NAME);
    }

    private static String getSdkVersion(Context context) {
        // This is the release name, such as 4.4, not the numeric API level.
        return android.os.Build.VERSION.RELEASE;
    }

}
