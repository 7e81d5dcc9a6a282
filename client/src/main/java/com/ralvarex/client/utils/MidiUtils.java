/*
 * Holds shared intent keys and a log helper, and fits a title and a default user name to the mode
 * ModelManager reports.
 */
package com.ralvarex.client.utils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import cn.sytarex.sdk.model.User;

import com.ralvarex.client.R;

/*
 * 用于放置一些杂项
 */
public class MidiUtils {
    public static final String TAG="MIDI_TAG";

    public static final String PLAY_URL = "player_url";
    public static final String PUSH_URL="push_url";
    public static final String ROOM_ID = "roomId";
    public static final String USER="USER";

    public static void i(String info){
        Log.i(TAG,info);
    }


    public static void decorateTitle(Context context, TextView tvTitle){
        // The checks are separate ifs, not else-if; MODEL holds one value, so at most one matches,
        // and the title stays as it was if neither does.
        if(ModelManager.isStudent()){
            tvTitle.setText(context.getString(R.string.for_student));
        }
        if(ModelManager.isTeacher()){
            tvTitle.setText(context.getString(R.string.for_teacher));
        }
    }

    /**
     * The name stays unset unless the mode is teacher or student.
     */
    public static User getDefaultUser(){
        User user = new User();
        if(ModelManager.isTeacher()){
            user.setName("老师");
        }
        if(ModelManager.isStudent()){
            user.setName("学生");
        }
        return user;
    }

}
