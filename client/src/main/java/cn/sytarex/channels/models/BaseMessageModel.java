/*
 * Gson envelope serialized with the keys action, path and message; setData and getData fill the
 * message field, so the JSON key is "message".
 */
package cn.sytarex.channels.models;

public class BaseMessageModel<T> {
    private String action;
    private String path;
    private T message;

    public BaseMessageModel(String action, String path) {
        this.action = action;
        this.path = path;
    }

    public T getData() {
        return message;
    }

    public void setData(T message) {
        this.message = message;
    }

}
