/*
 * Message model whose text sits in a nested data object, with action and type defaulting to
 * message and tip.
 */
package cn.sytarex.sdk.model;

import cn.sytarex.connect.model.BaseModel;

public class Broadcast extends BaseModel {
    String action = "message";
    public String connectorId;
    Data data;
    String type = "tip";

    class Data {
        String message;
    }

    public String getMessage() {
        // Null when no data has been set.
        return data != null ? data.message : null;
    }

    public void setMessage(String msg) {
        // Each call replaces data with a fresh object.
        data = new Data();
        data.message = msg;
    }
}
