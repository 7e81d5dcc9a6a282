/*
 * Declares the client-facing operations for exam rooms: creating a room, fetching its info,
 * resolving an orbit room configuration for a user, and opening a message data channel. The first
 * three return nothing and report their results through the observer passed in.
 */
package cn.sytarex.context;

import cn.sytarex.channels.IMessageChannel;
import cn.sytarex.orbit.helper.IOrbitRoomInfoObserver;
import cn.sytarex.orbit.helper.RequestObserver;
import cn.sytarex.orbit.manager.OrbitRoomConfig;
import cn.sytarex.sdk.model.User;
import cn.sytarex.sdk.model.custom.CreateExamRoomResult;
import cn.sytarex.sdk.model.custom.ExamRoomInfoResult;

/**
 * Context Interface
 */
public interface Context {


    void createExamRoom(RequestObserver<CreateExamRoomResult.CreateExamRoomResultData> observer);

    void getOrbitRoomConfig(String roomId, User user, IOrbitRoomInfoObserver observer);

    void getExamRoomInfo(String roomId, RequestObserver<ExamRoomInfoResult.ExamRoomInfoResultData> observer);

    IMessageChannel createMessageDataChannel(OrbitRoomConfig roomConfig);
}
