/*
 * Creates an exam room through the custom service and reports the outcome to a RequestObserver.
 * begin notifies the observer and then requests the service. The callback maps an error to failed
 * with ERROR_REQUEST, and otherwise passes the result to success.
 */
package cn.sytarex.orbit.helper;

import cn.sytarex.service.ICallback;
import cn.sytarex.service.Result;
import cn.sytarex.service.ServiceCaller;

/**
 * Create Exam Room class
 */
public class OrbitCreateLiveRoomHelper<T> extends BaseOrbitServerHelper {


    private static final int ACTION_CREATE_ROOM = 1;

    private RequestObserver<T> baseHelperObserver;

    public OrbitCreateLiveRoomHelper(RequestObserver<T> observer) {
        this.baseHelperObserver = observer;
    }


    @Override
    void afterServiceReady(int action, ServiceCaller mCaller, Object... args) {
        switch (action) {
            case ACTION_CREATE_ROOM:
                mCaller.getCustomService().createCustomLiveRoom(new ICallback() {
                    @Override
                    public void done(Result result) {
                        if (result.getError() != null) {
                            if (baseHelperObserver != null) {
                                baseHelperObserver.failed(ERROR_REQUEST, result.getError().getMessage());
                            }
                        } else {
                            if (baseHelperObserver != null) {
                                // The cast to T is unchecked, so T must match the type the custom
                                // service returns, or the observer gets a ClassCastException when
                                // it uses the data.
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


    public void begin() {
        if (baseHelperObserver != null) {
            baseHelperObserver.begin();
        }
        callAfterReady(ACTION_CREATE_ROOM);
    }
}
