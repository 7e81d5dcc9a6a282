/*
 * Gson target for a frame's message array; getMessage returns null when the key is absent.
 */
package cn.sytarex.channels.models;

import java.util.ArrayList;

public class BaseMessageModelResult<T> {
    private ArrayList<T> message;

    public ArrayList<T> getMessage() {
        return message;
    }
}
