/*
 * Implements Context by handing each request to a freshly built helper, so no request state is
 * shared between calls. Only the message channel is returned directly, created by
 * DataChannelManager.
 */
package cn.sytarex.context;

import cn.sytarex.channels.DataChannelManager;
import cn.sytarex.channels.IMessageChannel;
import cn.sytarex.orbit.helper.IOrbitRoomInfoObserver;
import cn.sytarex.orbit.helper.OrbitCreateLiveRoomHelper;
import cn.sytarex.orbit.helper.OrbitGetLiveRoomInfoHelper;
import cn.sytarex.orbit.helper.OrbitRoomInfoHelper;
import cn.sytarex.orbit.helper.RequestObserver;
import cn.sytarex.orbit.manager.OrbitRoomConfig;
import cn.sytarex.sdk.model.User;
import cn.sytarex.sdk.model.custom.CreateExamRoomResult;
import cn.sytarex.sdk.model.custom.ExamRoomInfoResult;

/**
 * Context Implement Class
 */
public class ContextImpl implements Context {
    private android.content.Context mContext;
    /**
     * Static, so one app id is shared by every instance and is read and written through the static
     * accessors rather than per context.
     */
    private static String AppId;

    public static String getAppId() {
        return AppId;
    }

    public static void setAppId(String appId) {
        AppId = appId;
    }

    public ContextImpl(android.content.Context context) {
        mContext = context;
    }

    @Override
    public synchronized void createExamRoom(RequestObserver<CreateExamRoomResult.CreateExamRoomResultData> observer) {
        new OrbitCreateLiveRoomHelper<>(observer).begin();
    }

    @Override
    public IMessageChannel createMessageDataChannel(OrbitRoomConfig roomConfig) {
        return DataChannelManager.createMessageDataChannel(roomConfig);
    }

    @Override
    public synchronized void getExamRoomInfo(String room, RequestObserver<ExamRoomInfoResult.ExamRoomInfoResultData> observer) {
        new OrbitGetLiveRoomInfoHelper<>(observer).begin(room);
    }


    @Override
    public synchronized void getOrbitRoomConfig(String roomName, User user, IOrbitRoomInfoObserver observer) {
        // The observer must be set before beginGetRoomConfig, which throws a RuntimeException if
        // none is set. A new helper per call also means setRoomInfoObserver never ignores it as a
        // second observer.
        OrbitRoomInfoHelper roomInfoHelper = new OrbitRoomInfoHelper(roomName);
        roomInfoHelper.setRoomInfoObserver(observer);
        roomInfoHelper.beginGetRoomConfig();
    }

}
