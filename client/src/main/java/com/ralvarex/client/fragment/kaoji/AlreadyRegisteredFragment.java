/*
 * Shows the exams the user has registered for. On attach it asks the host MyTestActivity to load
 * them, and the host hands the list back through setData. Tapping a row opens the detail screen.
 * The adapter's exam button posts the enroll id to an exam-start endpoint and opens the live exam
 * screen only when the reply status is 1. A loading dialog owned by the host BaseActivity covers
 * that request. startExanView and the local progress dialog methods form a second path: look up
 * room info, then open a video screen.
 */
package com.ralvarex.client.fragment.kaoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sytarex.context.ContextManager;
import cn.sytarex.orbit.helper.RequestObserver;
import cn.sytarex.sdk.model.custom.ExamRoomInfoResult;
import cn.sytarex.widget.MaterialDialog;

import com.ralvarex.client.R;
import com.ralvarex.client.act.VideoContainerActivity;
import com.ralvarex.client.act.kaoji.MyTestActivity;
import com.ralvarex.client.act.kaoji.MyTestInfoActivity;
import com.ralvarex.client.act.zhibo.ZhiboTestActivity;
import com.ralvarex.client.adapter.AlreadyRegisteredAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.ExamOrgBean;
import com.ralvarex.client.utils.entryption.DecodeUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AlreadyRegisteredFragment extends Fragment {

    /**
     * Created in onActivityCreated; setData writes into it, so it must exist before the host
     * delivers data.
     */
    private AlreadyRegisteredAdapter registeredAdapter;
    /**
     * Created lazily on first use and reused for later messages.
     */
    private MaterialDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are ignored.
        return LinearLayout.inflate(getActivity(), R.layout.frg_my_test_already_register, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView daycheck_cunhuo_list = (ListView) getView().findViewById(R.id.frg_my_test_already_register_list);
        registeredAdapter = new AlreadyRegisteredAdapter(getActivity());
        daycheck_cunhuo_list.setAdapter(registeredAdapter);
        daycheck_cunhuo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyTestInfoActivity.class);
                // The detail screen receives this row's adapter item under the "data" key.
                intent.putExtra("data", registeredAdapter.getItem(position));
                startActivity(intent);
            }
        });
        registeredAdapter.setExamComeItemClick(new AlreadyRegisteredAdapter.examComeItemClick() {
            @Override
            public void onExamClick(final ExamOrgBean examBean) {
                // The enroll id is sent as exam_id and, on success, passed on as the room id.
                final String roomId = examBean.getExamorg_enroll_id();
                RequestParams params = new RequestParams("https://service.example/index.php/App/MIDIUser/examStart");
                params.addBodyParameter("exam_id", roomId);
                ((BaseActivity)getActivity()).showLoadingDialog();
                // The parameters are passed through DecodeUtil with the logged-in user's token
                // before posting, so MainApplication.USERBEAN must already be set.
                x.http().post(DecodeUtil.decodeParams(params, getActivity(), MainApplication.USERBEAN.getUser_token()),
                        new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // Replies can arrive after the fragment has left its activity;
                                // getActivity() is then null and the callback returns without
                                // touching the UI.
                                if (getActivity() == null) {
                                    return;
                                }
                                ((BaseActivity)getActivity()).dismissLoadingDialog();
                                try {
                                    // The raw reply is decoded first, and only the decoded text is
                                    // parsed as JSON.
                                    s = DecodeUtil.getDecodeJson(s);
                                    JSONObject object = new JSONObject(s);
                                    int status = object.getInt("status");
                                    // Only status 1 opens the live exam screen; any other value
                                    // shows a toast saying the exam has not started yet.
                                    if(status == 1){
                                        Intent intent = new Intent(getActivity(), ZhiboTestActivity.class);
                                        intent.putExtra("roomid", roomId);
                                        startActivity(intent);
                                    }else{
                                        ToastUtils.showMessage(getActivity(), "考试还未开始");
                                    }
                                } catch (JSONException e) {
                                    // A reply without an integer "status" is only printed; the
                                    // user sees nothing.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                if (getActivity() == null) {
                                    return;
                                }
                                ((BaseActivity)getActivity()).dismissLoadingDialog();
                            }

                            @Override
                            public void onCancelled(CancelledException e) {
                                if (getActivity() == null) {
                                    return;
                                }
                                ((BaseActivity)getActivity()).dismissLoadingDialog();
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
            }
        });
    }

    /**
     * Relies on registeredAdapter from onActivityCreated; calling this earlier would dereference
     * null.
     */
    public void setData(List<ExamOrgBean> checkinventoryBeans){
        registeredAdapter.setData(checkinventoryBeans);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MyTestActivity)getActivity()).getAlreadyRegistered();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void startExanView(String roomid){
        // The begin callback shows the progress dialog, and both success and failed dismiss it.
        ContextManager.getContext().getExamRoomInfo(roomid, new RequestObserver<ExamRoomInfoResult.ExamRoomInfoResultData>() {
            @Override
            public void begin() {
                showProgressDialog("加载中");
            }

            @Override
            public void success(ExamRoomInfoResult.ExamRoomInfoResultData result) {
                dismissProgressDialog();
                Intent intent = new Intent(getActivity(), VideoContainerActivity.class);
                // The video screen gets the room name, the play URL and the push URL as extras.
                intent.putExtra("roomId", result.room_name);
                intent.putExtra("player_url", result.getPlayUrl());
                intent.putExtra("push_url", result.push_url);
                startActivity(intent);
            }

            @Override
            public void failed(int code, String reason) {
                dismissProgressDialog();
                Log.i("Test", reason.toString());
                // Every failure code takes the default branch and returns, after the reason is
                // logged.
                switch (code){
                    default:
                        return;
                }
            }
        });
    }

    /**
     * The first call builds the dialog; later calls reuse it and only change the text. Back and
     * outside touches are disabled, so only dismissProgressDialog closes it.
     */
    protected void showProgressDialog(String text) {
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog(getActivity());
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
            mProgressDialog.setContentView(view);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        }
        TextView textView = (TextView)mProgressDialog.getContentView().findViewById(R.id.text_progress_des);
        textView.setText(text);
        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
