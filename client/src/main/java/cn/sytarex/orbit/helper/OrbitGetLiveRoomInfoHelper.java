/*
 * Fetches exam room info for a room id from the custom service. begin notifies the observer and
 * queues the request. The callback reports either failed, with ERROR_REQUEST and the error
 * message, or success, with the result cast to T.
 */
package cn.sytarex.orbit.helper;

import android.util.Log;

import cn.sytarex.service.ICallback;
import cn.sytarex.service.Result;
import cn.sytarex.service.ServiceCaller;

public class OrbitGetLiveRoomInfoHelper<T> extends BaseOrbitServerHelper {

    private final static int ACTION = 1;

    private RequestObserver<T> baseHelperObserver;

    private String roomId;

    public OrbitGetLiveRoomInfoHelper(RequestObserver<T> observer) {
        this.baseHelperObserver = observer;
    }

    @Override
    void afterServiceReady(int action, ServiceCaller mCaller, Object... args) {
        switch (action) {
            case ACTION:
                // The id is taken from args rather than from the roomId field; begin passes it as
                // the single argument.
                String roomId = (String) args[0];
                mCaller.getCustomService().getCustomLiveRoomInfo(roomId, new ICallback() {
                    @Override
                    public void done(Result result) {
                        if (result.getError() != null) {
                            Log.e("Test", "Error");
                            if (baseHelperObserver != null) {
                                baseHelperObserver.failed(ERROR_REQUEST, result.getError().getMessage());
                            }
                        } else {
                            Log.e("Test", "Success");
                            if (baseHelperObserver != null) {
                                // The cast to T is unchecked, so T must match what the service
                                // returns, or the observer's use of the data throws a
                                // ClassCastException.
                                baseHelperObserver.success((T) result.getResult());
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void begin(String roomId) {
        if (baseHelperObserver != null) {
            baseHelperObserver.begin();
        }
        this.roomId = roomId;
        callAfterReady(ACTION, roomId);
    }
}
