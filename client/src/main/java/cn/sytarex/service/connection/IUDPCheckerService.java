package cn.sytarex.service.connection;

import cn.sytarex.sdk.model.AudioServerInfo;
import cn.sytarex.service.ICallback;

/**
 * Checks whether the TURN server is reachable over UDP.
 */
public interface IUDPCheckerService {
    /**
     * The result is a UDPCheckerService.TurnStatus; with ONLY_TCP the bundle holds the TCP TURN
     * server under "turn_server".
     */
    void checkTurnServer(ICallback callback);

    void updateTurnServer(AudioServerInfo turnServer);
}
