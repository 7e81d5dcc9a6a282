/*
 * Turns message type codes into display labels and message tags into Intents that open the
 * matching screen; callers get null for any tag outside 1 to 6.
 */
package com.ralvarex.client.utils;

import android.content.Context;
import android.content.Intent;

import com.ralvarex.client.act.MessageCenterInfoActivity;
import com.ralvarex.client.act.kaoji.MyTestActivity;
import com.ralvarex.client.act.kaoji.MyTestInfoActivity;

import java.io.Serializable;

public class MessageTypeUtil {
    public static String getTypeString(String type) {
        String typeString;
        // The literal goes first so a null type reaches the fallback label instead of throwing;
        // "2" gives the system label, "7" the fallback.
        if ("1".equals(type) || "2".equals(type)) {
            typeString = "系统";
        } else if ("3".equals(type)) {
            typeString = "提醒";
        } else if ("4".equals(type)) {
            typeString = "报名";
        } else if ("5".equals(type)) {
            typeString = "考试";
        } else if ("6".equals(type)) {
            typeString = "打分";
        } else {
            typeString = "消息";
        }
        return typeString;
    }

    public static Intent getIntentByTag(int tag, Context context, Serializable bean) {
        Intent intent = new Intent();
        // Tags 1 and 2 carry the bean as the "message" extra, tag 6 as "data", and tags 3 to 5
        // open the test list without it.
        switch (tag) {
            case 1:
            case 2:
                intent.setClass(context, MessageCenterInfoActivity.class);
                intent.putExtra("message", bean);
                break;
            case 3:
            case 4:
            case 5:
                intent.setClass(context, MyTestActivity.class);
                break;
            case 6:
                intent.setClass(context, MyTestInfoActivity.class);
                intent.putExtra("data", bean);
                break;
            default:
                // no target screen for unknown tags
                return null;
        }
        return intent;
    }
}
