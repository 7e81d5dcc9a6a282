/*
 * Defines numeric error codes and maps an error code string to one of them.
 */
package cn.sytarex.orbit.manager;

public class OrbitManagerErrorCode {

    public static final int ERROR_CREATE_SURFACEVIEW = 1;
    public static final int ERROR_ENTERROOM = 2;
    public static final int ERROR_NETWORK = 3;
    public static final int ERROR_AUDIO_ONLY = 4;
    public static final int ERROR_VIDEO_ONLY = 5;
    public static final int ERROR_VIDEO_AND_AUDIO = 6;
    public static final int ERROR_EXCEPTION = 7;
    public static final int ERROR_ENTEROOM_OTHERERROR = 22;

    /**
     * Only "-1" maps to ERROR_ENTERROOM. Any other number, non-numeric text or null gives
     * ERROR_ENTEROOM_OTHERERROR (22), because parseInt throws NumberFormatException for text and
     * null and that exception is swallowed. For example, "5" yields 22.
     */
    public static int dispatchErrorCode(String errorCode) {

        int error = OrbitManagerErrorCode.ERROR_ENTEROOM_OTHERERROR;
        try {
            switch (Integer.parseInt(errorCode)) {
                case -1:
                    error = OrbitManagerErrorCode.ERROR_ENTERROOM;
                    break;
            }
        } catch (NumberFormatException e) {

        }
        return error;
    }
}
