/*
 * A bottom-anchored, full-width dialog offering six actions: switch camera, turn off camera, turn
 * off microphone, and start, pause or stop the exam. The constructor inflates the layout, sizes
 * the window and routes every row's click to this same handler. onClick maps the clicked row's id
 * to one OnSelectListener method and then closes the dialog, so the listener is the only way a
 * choice reaches the caller.
 */
package com.ralvarex.client.act.zhibo;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ralvarex.client.R;

public class SelectDialog extends Dialog implements View.OnClickListener {

    private LinearLayout changeCamera; // 切换摄像头
    private LinearLayout closeCamera; // 关闭摄像头
    private LinearLayout closeMic; // 关闭麦克风
    /**
     * Rows for the exam controls; clicks on them reach onTestStart, onTestPause and onTestStop
     * respectively.
     */
    private LinearLayout start,pause,stop;
    private SelectDialog.OnSelectListener listener; // 选择回调

    /**
     * The listener must be non-null, because onClick calls it without a check for every known row.
     */
    public SelectDialog(@NonNull Context context, SelectDialog.OnSelectListener l) {
        super(context, R.style.Dialog);
        listener = l;
        View view = LayoutInflater.from(context).inflate(R.layout.activity_select, null);
        // 获取对话框所在的窗体，显示在底部并占满宽度
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setContentView(view);
        // Back press or a touch outside the dialog closes it without calling the listener, so no
        // action method runs in that case.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        changeCamera = view.findViewById(R.id.zb_change_camera);
        closeCamera = view.findViewById(R.id.zb_close_camera);
        closeMic = view.findViewById(R.id.zb_close_mic);
        start = view.findViewById(R.id.zb_start);
        pause = view.findViewById(R.id.zb_pause);
        stop = view.findViewById(R.id.zb_stop);
        changeCamera.setOnClickListener(this);
        closeCamera.setOnClickListener(this);
        closeMic.setOnClickListener(this);
        start.setOnClickListener(this);
        pause.setOnClickListener(this);
        stop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Exactly one listener method runs per click, chosen by view id; an id not listed falls
        // through the switch and only dismisses.
        switch (v.getId()) {
            case R.id.zb_change_camera:
                listener.onChangeCamera();
                break;
            case R.id.zb_close_camera:
                listener.onCloseCamera();
                break;
            case R.id.zb_close_mic:
                listener.onCloseMic();
                break;
            case R.id.zb_start:
                listener.onTestStart();
                break;
            case R.id.zb_pause:
                listener.onTestPause();
                break;
            case R.id.zb_stop:
                listener.onTestStop();
                break;
        }
        // Dismissal follows every click, so the dialog closes after a single choice, and the
        // listener callback has already returned by the time it does.
        dismiss();
    }

    public interface OnSelectListener {
        void onChangeCamera();  // 切换摄像头
        void onCloseCamera();   // 关闭摄像头
        void onCloseMic();      // 关闭麦克风

        void onTestStart(); // 开始考试
        void onTestPause(); // 暂停考试
        void onTestStop();  // 停止考试
    }
}
