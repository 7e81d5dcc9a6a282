/*
 * Forwards analytics events and error reports to Umeng's MobclickAgent, using the Context given at
 * construction. The onEvent and onEventValue methods pass their arguments straight through, while
 * reportError first adds user and room identifiers.
 */
package cn.sytarex.analytics;

import android.content.Context;
import android.text.TextUtils;

import cn.sytarex.orbit.manager.UserManager;
import cn.sytarex.sdk.model.User;

import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class UmengReporter {
    private Context mContext;
    private final String TAG = "UmengReporter";


    public UmengReporter(Context context) {
        this.mContext = context;
    }

    public void onEvent(String event) {
        MobclickAgent.onEvent(mContext, event);
    }

    public void onEvent(String event, Map map) {
        MobclickAgent.onEvent(mContext, event, map);
    }

    public void onEventValue(String event, Map map, int duration) {
        MobclickAgent.onEventValue(mContext, event, map, duration);
    }

    /**
     * Builds a replacement Exception whose message is the full stack trace followed directly by
     * the user id and roomID with no separator, so clientID "abc" and roomID "42" end the text
     * with "abc42". The id falls back to the phone when clientID is empty and stays "" when there
     * is no user. Any exception here is swallowed.
     */
    public void reportError(Throwable e, String roomID) {
        try {
            String sipID = "";
            User user = UserManager.getInstance().getUser();
            if (user != null) {
                sipID = user.getClientID();
                if (TextUtils.isEmpty(sipID)) {
                    sipID = user.getPhone();
                }
            }

            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            printWriter.append(sipID + roomID);

            e = new Exception(writer.toString());
            MobclickAgent.reportError(mContext, e);
        } catch (Exception e1) {
            // 上报失败时忽略
        }
    }


}
