/*
 * Fragment base that records which of three session kinds it serves and declares empty disconnect
 * and alert hooks for subclasses to override.
 */
package com.ralvarex.client.fragment;

public class BaseRtcFragment extends BaseFragment {

    public static final int RTC_TYPE = 1;
    public static final int LIVE_TYPE = 2;
    public static final int PLAYER_TYPE = 3;

    /**
     * Holds one of the three type constants and defaults to RTC_TYPE until setRtcType is called.
     */
    protected int mRtcType = RTC_TYPE;

    public void setRtcType(int type) {
        mRtcType = type;
    }

    public void disconnect() {

    }

    public int getRtcType() {
        return mRtcType;
    }

    public void disconnectOnUi() {

    }

    public void redAlertBackground() {

    }


}
