package cn.sytarex.service.orbit;

import cn.sytarex.sdk.model.ContactInfo;
import cn.sytarex.service.ICallback;

import java.util.ArrayList;

/**
 * Server-side room operations. Each call queues an action and returns its id; the result comes
 * through the callback.
 */
public interface IOrbitService {
    int createConference(String category, String type, ICallback callback);

    int createConference(String title, String description, String category, String type,
                         String start_time, long duration, String password,
                         ArrayList<String> participant_ids, ArrayList<ContactInfo> unregistered_users,
                         String speaker, boolean isLookback, String imgName, ICallback callback);

    int getAudioServer(String roomName, ICallback callback);

    int getMediaServer(ICallback callback);

    boolean cancelAction(int actionId);

    int appRegister(String peer, String token, ICallback callback);

    int appUnRegister(String peer, String token, ICallback callback);

    int createCustomTempRoom(String category, String account, ICallback callback);

    int getCustomAudioServer(String roomName, ICallback callback);

    int getCustomMediaServer(ICallback callback);

    void logout();

    int pushMsg(String access_token, ArrayList<String> peer_ids, String peer_ids_type,
                String payload, String type);

    int refreshToken(ICallback callback);

    int requestRegisterCode(String number, ICallback callback);
}
