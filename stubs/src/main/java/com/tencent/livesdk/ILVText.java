// Stand-in for the Tencent live SDK text message. Messages come from the live service, which is
// absent here, so none is ever delivered.
package com.tencent.livesdk;

public class ILVText {
    private String text;

    public enum ILVTextType {
        eC2CMsg,
        eGroupMsg
    }

    public String getText() {
        return text;
    }
}
