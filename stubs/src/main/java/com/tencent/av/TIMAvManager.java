// Stand-in for the Tencent IM SDK (v1) AV manager (server-side recording of a live room).
// The live video service is absent here: recorder start and stop answer (on the main thread) with
// success; stop hands back an empty list, as nothing was recorded.
package com.tencent.av;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMAvManager {
    private static final TIMAvManager INSTANCE = new TIMAvManager();

    public enum RecordType {
        VIDEO
    }

    public static TIMAvManager getInstance() {
        return INSTANCE;
    }

    public class RoomInfo {
        private int roomId;
        private int relationId;

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }
    }

    public class RecordParam {
        private String filename;
        private boolean screenShot;
        private boolean transCode;
        private boolean waterMark;
        private int classId;
        private RecordType recordType;

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setSreenShot(boolean screenShot) {
            this.screenShot = screenShot;
        }

        public void setTransCode(boolean transCode) {
            this.transCode = transCode;
        }

        public void setWaterMark(boolean waterMark) {
            this.waterMark = waterMark;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setRecordType(RecordType recordType) {
            this.recordType = recordType;
        }
    }

    public void requestMultiVideoRecorderStart(RoomInfo roomInfo, RecordParam param, final TIMCallBack callBack) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(callBack::onSuccess);
        }
    }

    public void requestMultiVideoRecorderStop(RoomInfo roomInfo, final TIMValueCallBack<List<String>> callBack) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(new ArrayList<String>()));
        }
    }
}
