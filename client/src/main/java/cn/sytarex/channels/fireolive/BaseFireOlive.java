/*
 * Stores and reads messages for one room over a FireOlive connection, at a path made of a prefix
 * plus the room id. getAll requests everything at that path, and sendMessage pushes one item
 * wrapped in a "push" envelope. Incoming frames with action "value" are parsed twice, once for the
 * payloads and once for their time strings, and the two are paired by index. Every time string
 * seen is kept in mTime so that each message is reported only once. The first "value" frame only
 * fills that set, so the history loaded at start is not announced; later frames send unseen items
 * as JSON to the listener's OnNewMessage.
 */
package cn.sytarex.channels.fireolive;

import android.text.TextUtils;
import android.util.Log;

import cn.sytarex.channels.models.BaseMessageModel;
import cn.sytarex.channels.models.BaseMessageModelResult;
import cn.sytarex.channels.models.BaseMessageModelTime;
import cn.sytarex.orbit.events.INewMessageEvents;
import cn.sytarex.service.fireolive.FireOlive;
import cn.sytarex.service.fireolive.GetAllMessageRequest;
import cn.sytarex.service.fireolive.IBaseFireOliveEvents;
import cn.sytarex.support.GsonHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class BaseFireOlive<T> extends FireOlive {

    private final String DB_NAME = "sytarex";

    private String mPath;
    private final String mRoomID;

    private boolean mIsFirstTime = true;

    public BaseFireOlive(String mUrl, IBaseFireOliveEvents iFireOliveEvents, String path, String roomID) {
        super(mUrl, iFireOliveEvents);
        mRoomID = roomID;
        // For example, path "chat/" and room "r1" give "chat/r1".
        mPath = new StringBuffer(path).append(roomID).toString();
        mTime = new HashSet<>();
    }

    @Override
    public void getAll() {
        GetAllMessageRequest getAllMessageRequest = new GetAllMessageRequest(mPath);
        String data = GsonHelper.getGson().toJson(getAllMessageRequest);
        Log.i("ChatFireOlive", "receive = " + data);
        super.sendMessage(data);
    }

    @Override
    public String getDBName() {
        return DB_NAME;
    }

    /**
     * This set is never cleared, so it grows by one entry for each distinct time seen during the
     * object's life.
     */
    private HashSet<String> mTime;

    @Override
    public void onTextMessage(String message) {
        Log.i("ChatFireOlive", "text = " + message);
        List<T> list = new ArrayList<T>();
        try {
            JSONObject json_obj = new JSONObject(message);

            if (json_obj.has("action")) {
                if (TextUtils.equals("value", json_obj.getString("action"))) {//过滤消息类型
                    // Because the class literal has no type argument, the list elements are
                    // whatever Gson builds for untyped JSON, not instances of T's concrete class.
                    BaseMessageModelResult baseMessageModelResult = GsonHelper.getGson().fromJson(message, BaseMessageModelResult.class);
                    BaseMessageModelTime baseMessageModelTime = GsonHelper.getGson().fromJson(message, BaseMessageModelTime.class);
                    if (baseMessageModelResult != null && baseMessageModelTime != null) {
                        ArrayList<T> data = baseMessageModelResult.getMessage();
                        ArrayList<BaseMessageModelTime.MessageTime> time = baseMessageModelTime.getMessage();
                        if (data != null && data.size() > 0 && time != null && time.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                T model = data.get(i);
                                // The time list is indexed by the payload index; a shorter time
                                // list throws, and the catch below swallows the error after
                                // earlier items were handled.
                                BaseMessageModelTime.MessageTime timeModel = time.get(i);
                                if (!mTime.contains(timeModel.getTime())) {
                                    mTime.add(timeModel.getTime());
                                    // The listener must implement INewMessageEvents; otherwise the
                                    // cast throws and is swallowed below.
                                    if(!mIsFirstTime && getEventListenr() != null) {
                                        ((INewMessageEvents)getEventListenr()).OnNewMessage(GsonHelper.getGson().toJson(model));
                                    }
                                }
                            }
                        }
                        // The flag is cleared after the first parsed "value" frame, even if its
                        // lists were empty or missing.
                        if (mIsFirstTime) {
                            mIsFirstTime = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A malformed frame is only printed and dropped; nothing is reported to the listener.
            e.printStackTrace();
        }
    }

    public void sendMessage(T data) {
        // Serialized as {"action":"push","path":mPath,"message":data}, because Gson uses the field
        // names.
        BaseMessageModel bas = new BaseMessageModel("push", mPath);
        bas.setData(data);
        String msg = GsonHelper.getGson().toJson(bas);
        Log.i("ChatFireOlive", msg);
        super.sendMessage(msg);
    }
}
