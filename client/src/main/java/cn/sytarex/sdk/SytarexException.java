/*
 * Checked exception that carries a numeric error code alongside its message.
 */
package cn.sytarex.sdk;

public class SytarexException extends Exception {

    private int errorCode;

    public SytarexException(int code, String detailMessage) {
        super(detailMessage);
        errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isAutExpired() {
        // Only code -1 counts as expired authorisation; every other code gives false.
        if (errorCode == -1) {
            return true;
        }
        return false;
    }

}
