/*
 * Reads only the time string of each entry in a frame's message array, so that times can be paired
 * with payloads by position.
 */
package cn.sytarex.channels.models;

import java.util.ArrayList;

public class BaseMessageModelTime {
    ArrayList<MessageTime> message;

    public ArrayList<MessageTime> getMessage() {
        return message;
    }

    public class MessageTime {
        String time;

        public String getTime() {
            return time;
        }
    }

}
