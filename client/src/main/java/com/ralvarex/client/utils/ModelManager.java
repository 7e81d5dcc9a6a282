/*
 * Fixes the mode to student once, in the static initializer, and guards an entered-room flag with
 * a shared lock.
 */
package com.ralvarex.client.utils;

import android.text.TextUtils;

/*
 * 用于管理模式切换
 */
public class ModelManager {

    public static final String TEACHER="teacher";
    public static final String STUDENT="student";

    public static final String MODEL;

    public static boolean hasEnterRoom=false;

    public static Object enterRoomLock=new Object();

    static {
        // Initializing this class logs the mode through MidiUtils.
        MODEL="student";
        MidiUtils.i("MODEL="+MODEL);
    }

    public static boolean isTeacher(){
        return TextUtils.equals(MODEL,TEACHER);
    }

    public static boolean isStudent(){
        return TextUtils.equals(MODEL,STUDENT);
    }

    /*
        是否已经进入房间
     */
    public static void setHasEnterRoom(boolean hasEnterRoom) {
        // Both accessors lock enterRoomLock, so a flag written on one thread is visible to readers
        // on other threads.
        synchronized (enterRoomLock) {
            ModelManager.hasEnterRoom = hasEnterRoom;
        }
    }

    public static boolean getHasEnterRoom() {
        synchronized (enterRoomLock) {
            return hasEnterRoom;
        }
    }

}
