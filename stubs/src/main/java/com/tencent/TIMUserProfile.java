// Stand-in for the Tencent IM SDK (v1) user profile. Profiles come from the IM service, which is
// absent here, so no profile is ever filled in.
package com.tencent;

public class TIMUserProfile {
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
