/*
 * Wraps two system actions: opening the dialer with a number filled in, and putting plain text on
 * the clipboard.
 */
package com.ralvarex.client.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Description:系统工具类
 */
public class SystemUtils {

    /**
     * Description:拨打电话
     */
    public static void call(String phone, Context mContext) {
        // ACTION_DIAL only fills in the number, so no call permission is needed; NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
    
    /**
     * Description:复制
     */
    public static void startCopy(String text, Context mContext){
    	ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE); 
    	ClipData clip = ClipData.newPlainText("simple text", text);
    	clipboard.setPrimaryClip(clip);
    }
}
