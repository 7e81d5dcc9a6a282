/*
 * Shows one certificate record that the caller passes as a QueryCertificateBean under the intent
 * extra "data". onCreate sets up the custom title bar and injects the nine result TextViews.
 * initView then wires the back button, sets the title and copies the bean into the views. Most
 * fields are shown as received, but sex and major arrive as codes and are turned into Chinese
 * labels, and the level gets a 级 suffix. The screen makes no requests, so every HTTP callback is
 * empty.
 */
package com.ralvarex.client.act.kaoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.bean.QueryCertificateBean;

import java.util.HashMap;

import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 证书查询结果activity
 * 
 *
 */

public class CertificateQueryResultsActivity extends BaseActivity{
	@ViewInject(R.id.act_certificate_query_results_xingming)
	private TextView act_certificate_query_results_xingming;
	@ViewInject(R.id.act_certificate_query_results_xingbie)
	private TextView act_certificate_query_results_xingbie;
	@ViewInject(R.id.act_certificate_query_results_jiguan)
	private TextView act_certificate_query_results_jiguan;
	@ViewInject(R.id.act_certificate_query_results_minzu)
	private TextView act_certificate_query_results_minzu;
	@ViewInject(R.id.act_certificate_query_results_chushengriqi)
	private TextView act_certificate_query_results_chushengriqi;
	@ViewInject(R.id.act_certificate_query_results_kaojizhuanye)
	private TextView act_certificate_query_results_kaojizhuanye;
	@ViewInject(R.id.act_certificate_query_results_dengji)
	private TextView act_certificate_query_results_dengji;
	@ViewInject(R.id.act_certificate_query_results_fazhengshijian)
	private TextView act_certificate_query_results_fazhengshijian;
	@ViewInject(R.id.act_certificate_query_results_zhengshubianhao)
	private TextView act_certificate_query_results_zhengshubianhao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.act_certificate_query_results);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
		// Must run before initView, which writes into the injected TextViews.
		x.view().inject(this);
		initView();
	}
	@Override
	public void initView() {
		ImageView act_back = (ImageView)findViewById(R.id.act_back);
		act_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
				
			}
			
		});
		
		TextView action_bar_title = (TextView)findViewById(R.id.act_title);
		action_bar_title.setText("证书查询结果");

		Intent intent = getIntent();
		// Only the intent is checked. The bean itself is used at once, so callers must always
		// supply the "data" extra.
		if (intent != null){
			QueryCertificateBean queryCertificateBean = (QueryCertificateBean)intent.getSerializableExtra("data");

			act_certificate_query_results_xingming.setText(queryCertificateBean.getUser_name());
			String sex = null;
			// "1" shows 男, and every other value, including an empty string, shows 女; a null value
			// throws here.
			if (queryCertificateBean.getUser_sex().equals("1")){
				sex = "男";
			}else{
				sex = "女";
			}
			act_certificate_query_results_xingbie.setText(sex);
			// Native place, ethnicity and birthday are shown exactly as the server sent them, with
			// no formatting.
			act_certificate_query_results_jiguan.setText(queryCertificateBean.getUser_country());
			act_certificate_query_results_minzu.setText(queryCertificateBean.getUser_nation());
			act_certificate_query_results_chushengriqi.setText(queryCertificateBean.getUser_birthday());
			// Codes map 1 to 电吉他, 2 to 爵士鼓 and 3 to 电贝司. Any other number leaves m null, and
			// TextView shows null text as empty.
			int major_id = Integer.valueOf(queryCertificateBean.getCertificate_major_id());
			String m = null;
			if (major_id == 1) {
				m = "电吉他";
			}else if(major_id == 2){
				m = "爵士鼓";
			}else if(major_id == 3){
				m = "电贝司";
			}
			act_certificate_query_results_kaojizhuanye.setText(m);
			// Appends the unit to the level, so a level of 3 is shown as "3级".
			act_certificate_query_results_dengji.setText(queryCertificateBean.getCertificate_level()+"级");
			act_certificate_query_results_fazhengshijian.setText(queryCertificateBean.getCertificate_time());
			act_certificate_query_results_zhengshubianhao.setText(queryCertificateBean.getCertificate_num());
		}
	}

	@Override
	public void getData() {
		
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void refreshUI() {
		
	}

	@Override
	public void onErrorForHttp(int LabelId, Throwable exo, boolean isOnCallback) {
		
	}

	@Override
	public void onCancelledForHttp(int code, CancelledException exception) {
		
	}

	@Override
	public void onSuccessHttp(int LabelId, String result, HashMap<String, Object> excessData) {
		
	}

	@Override
	public void onFinishedHttp(int code) {
		
	}

}
