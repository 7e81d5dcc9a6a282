// Stand-in for the Tencent live SDK custom command (a command number with a parameter, sent to
// one user or to the whole room).
package com.tencent.livesdk;

public class ILVCustomCmd {
    private int cmd;
    private ILVText.ILVTextType type;
    private String param;
    private String destId;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setType(ILVText.ILVTextType type) {
        this.type = type;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }
}
