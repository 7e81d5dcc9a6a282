/*
 * Lists the user's saved videos and lets the user clear the whole list or open one entry. getData
 * posts the user id to myCollection with code 101, and onSuccessHttp fills MyCollectionAdapter
 * from the data array. The delete icon in the title bar asks for confirmation, then posts
 * deleteCollection with type "2" under code 102; on success the adapter is given null. Tapping a
 * row starts MyCollectionContentActivity for a result, and onActivityResult reloads the list when
 * that screen returns.
 */
package com.ralvarex.client.act.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.adapter.MyCollectionAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.VideoBean;
import com.pic.ActionSheetDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyCollectionActivity extends BaseActivity {
	@ViewInject(R.id.act_my_collection_list)
	private ListView act_my_collection_list;
	/**
	 * Created once in initView; onSuccessHttp replaces its contents instead of building a new
	 * adapter.
	 */
	private MyCollectionAdapter myCollectionAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.act_my_collection);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
		x.view().inject(this);
		initView();
		// getData follows initView because its reply writes into the adapter created there.
		getData();
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void initView() {
		ImageView act_back=(ImageView)findViewById(R.id.act_back);
		act_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView act_title=(TextView)findViewById(R.id.act_title);
		act_title.setText("我的收藏");
		ImageView act_right_bt_img1=(ImageView)findViewById(R.id.act_right_bt_img1);
		act_right_bt_img1.setImageResource(R.drawable.shanchu);
		act_right_bt_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDelDialog();
			}
		});
		
		myCollectionAdapter=new MyCollectionAdapter(mContext);
		act_my_collection_list.setAdapter(myCollectionAdapter);
		act_my_collection_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				VideoBean item=myCollectionAdapter.getItem(position);
				Intent intent=new Intent(mContext,MyCollectionContentActivity.class);
				Bundle bundle=new Bundle();
				// The whole VideoBean travels as a Serializable extra under the key "video", which
				// MyCollectionContentActivity reads back in its own initView.
				bundle.putSerializable("video", item);
				intent.putExtras(bundle);
				// Request code 101 is the value onActivityResult checks before reloading the list.
				startActivityForResult(intent, 101);
			}
		});
	}

	private void showDelDialog(){
		ActionSheetDialog actionSheetDialog=new ActionSheetDialog(mContext);
		actionSheetDialog
		.builder()
		.setTitle("是否清空收藏")
		.setCancelable(false)
		.setCanceledOnTouchOutside(false)
		.addSheetItem("确认", ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				 // Only the user id and type "2" are sent, with no video id, unlike the
				 // single-video removal in MyCollectionContentActivity, which sends type "1" and a
				 // video id.
				 RequestParams params = new RequestParams("http://api-host.example/index.php/App/MIDIUser/deleteCollection");
					params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
					params.addBodyParameter("type", "2");
					sendHttpPost(102, params, null);
			}
		}).show();
	}
	@Override
	public void getData() {
		RequestParams params = new RequestParams("http://api-host.example/index.php/App/MIDIUser/myCollection");
		params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
		sendHttpPost(101, params, null);
	}

	@Override
	public void refreshUI() {
		
	}

	@Override
	public void onSuccessHttp(int type, String result,
			HashMap<String, Object> excessData) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			if(jsonObj.getInt("status")!=1){
				ToastUtils.showMessage(mContext, jsonObj.getString("msg"));
			}else{
				switch (type) {
				case 101:
					List<VideoBean> listData = com.alibaba.fastjson.JSONObject.parseArray(jsonObj.getString("data"),VideoBean.class);
					myCollectionAdapter.setData(listData);
					break;
				case 102:
					// A successful clear empties the list locally without fetching it again.
					myCollectionAdapter.setData(null);
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCancelledForHttp(int code, CancelledException exception) {
	}
	@Override
	public void onErrorForHttp(int code, Throwable throwable, boolean isOnCallback) {
	}
	@Override
	public void onFinishedHttp(int code) {
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded whatever resultCode is. Leaving the detail screen by its back icon
		// (result 101) or by the system back key both refresh it, which picks up any collection
		// change made there.
		switch(requestCode){
		case 101:
			getData();
			break;
		default:
			break;
		}
	}
}
