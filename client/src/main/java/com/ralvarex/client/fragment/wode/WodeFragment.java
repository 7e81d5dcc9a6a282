/*
 * Shows the user's profile page: the avatar, name, id and one instrument level badge, plus entry
 * rows that open other activities. onActivityCreated finds the views after inflation and wires
 * each click to start an activity or show a toast. It then calls UpData, which fills the views
 * from the static MainApplication.USERBEAN. UpData writes to view fields that onActivityCreated
 * assigns, so it must not run before them. Returning from any activity started for a result calls
 * UpData again, so edits made elsewhere show up here.
 */
package com.ralvarex.client.fragment.wode;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.MessageCenterActivity;
import com.ralvarex.client.act.wode.AboutMiDiH5Activity;
import com.ralvarex.client.act.wode.GeneralSettingsActivity;
import com.ralvarex.client.act.wode.MyCollectionActivity;
import com.ralvarex.client.act.wode.MyOrderH5Activity;
import com.ralvarex.client.act.wode.PersonalDataActivity;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WodeFragment extends Fragment {
	private ImageView frg_wode_xiaoxi;//消息
	private CircleImageView frg_wode_user_img;//用户头像
	private TextView frg_wode_user_name;//用户姓名名称
	private TextView frg_wode_midi_id_text;//MIDIID
		
	private LinearLayout frg_wode_level_layout;//等级布局

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout attributes are not resolved against
		// the container; the framework attaches the returned view itself.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.frg_wode, null);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here rather than in onCreateView because getView() only returns the
		// view once onCreateView has returned it.
		frg_wode_xiaoxi = (ImageView) getView().findViewById(R.id.frg_wode_xiaoxi);
		frg_wode_xiaoxi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
				startActivity(intent);
			}
		});
		LinearLayout frg_wode_gerenxinxi = (LinearLayout) getView().findViewById(R.id.frg_wode_gerenxinxi);
		frg_wode_gerenxinxi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
				// This is the only screen started for a result; request code 102 is not checked
				// anywhere, since onActivityResult refreshes for every code.
				startActivityForResult(intent, 102);
			}
		});
		TextView frg_wode_wodedingdan = (TextView) getView().findViewById(R.id.frg_wode_wodedingdan);
		frg_wode_wodedingdan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), MyOrderH5Activity.class);
				startActivity(intent);
			}
		});
		TextView frg_wode_lixianhuancun = (TextView) getView().findViewById(R.id.frg_wode_lixianhuancun);
		frg_wode_lixianhuancun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The offline cache row opens no screen; it only shows a not-yet-available toast.
				ToastUtils.showMessage(getContext(), "暂未开通，敬请期待");
			}
		});
		TextView frg_wode_wodeshoucang = (TextView) getView().findViewById(R.id.frg_wode_wodeshoucang);
		frg_wode_wodeshoucang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
				startActivity(intent);
			}
		});
		TextView frg_wode_guanyumidi = (TextView) getView().findViewById(R.id.frg_wode_guanyumidi);
		frg_wode_guanyumidi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), AboutMiDiH5Activity.class);
				startActivity(intent);
			}
		});
		TextView frg_wode_tongyongshezhi = (TextView) getView().findViewById(R.id.frg_wode_tongyongshezhi);
		frg_wode_tongyongshezhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), GeneralSettingsActivity.class);
				startActivity(intent);
			}
		});
		// These four views are kept in fields, unlike the clickable rows, because every UpData
		// call writes to them again.
		frg_wode_user_img = (CircleImageView) getView().findViewById(R.id.frg_wode_user_img);
		frg_wode_user_name  = (TextView) getView().findViewById(R.id.frg_wode_user_name);
		
		frg_wode_midi_id_text  = (TextView) getView().findViewById(R.id.frg_wode_midi_id_text);
		
		frg_wode_level_layout = (LinearLayout) getView().findViewById(R.id.frg_wode_level_layout);
		UpData();
	}
	
	/**
	 * Reads the shared user bean on each call, so it shows whatever that bean holds at the moment;
	 * the avatar URL is the server base joined to the stored avatar path.
	 */
	public void UpData(){
		//用户头像
		ImageLoader.getInstance().displayImage("http://app-server.example"+MainApplication.USERBEAN.getUser_avatar(), frg_wode_user_img);
		frg_wode_user_name.setText(MainApplication.USERBEAN.getUser_name());
		// The id gets a fixed prefix, so a user id of 1024 shows as "MIDIID:1024".
		frg_wode_midi_id_text.setText("MIDIID:"+MainApplication.USERBEAN.getUser_id());
		// Clearing first makes repeated calls replace the badge instead of stacking a new one each
		// time.
		frg_wode_level_layout.removeAllViews();
		// At most one badge is shown. Bass is checked first, then guitar, then drum, and a level
		// counts only if it is non-empty and not "0". With bass "0", guitar "3" and drum "5", only
		// the guitar level 3 badge appears; if all three are empty or "0", the layout stays empty.
		if(!TextUtils.isEmpty(MainApplication.USERBEAN.getUser_level_bass()) && !MainApplication.USERBEAN.getUser_level_bass().equals("0")){
			TextView text = new TextView(getActivity());
			text.setText("电贝司"+MainApplication.USERBEAN.getUser_level_bass()+"级");
			text.setTextColor(getActivity().getResources().getColor(R.color.bg_green));
			Drawable drawable= getActivity().getResources().getDrawable(R.drawable.dianbeisi);
			// setCompoundDrawables uses the drawable's bounds as given, so without this 50 by 50
			// pixel box the icon would not be drawn at a usable size.
			drawable.setBounds(0, 0, 50, 50);
			text.setCompoundDrawables(drawable, null, null, null);
			// The text size is in sp, while the drawable padding and the margins below are raw
			// pixels.
			text.setTextSize(12);
			text.setCompoundDrawablePadding(20);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 10, 10, 10);
			text.setLayoutParams(lp);
			frg_wode_level_layout.addView(text);
		}else if(!TextUtils.isEmpty(MainApplication.USERBEAN.getUser_level_guitar()) && !MainApplication.USERBEAN.getUser_level_guitar().equals("0")){
			TextView text = new TextView(getActivity());
			text.setText("电吉他"+MainApplication.USERBEAN.getUser_level_guitar()+"级");
			text.setTextColor(getActivity().getResources().getColor(R.color.bg_green));
			Drawable drawable= getActivity().getResources().getDrawable(R.drawable.dianjita);
			drawable.setBounds(0, 0, 50, 50);
			text.setCompoundDrawables(drawable, null, null, null);
			text.setTextSize(12);
			text.setCompoundDrawablePadding(20);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 10, 10, 10);
			text.setLayoutParams(lp);
			frg_wode_level_layout.addView(text);
		}else if(!TextUtils.isEmpty(MainApplication.USERBEAN.getUser_level_drum()) && !MainApplication.USERBEAN.getUser_level_drum().equals("0")){
		    TextView text = new TextView(getActivity());
			text.setText("爵士鼓"+MainApplication.USERBEAN.getUser_level_drum()+"级");
			text.setTextColor(getActivity().getResources().getColor(R.color.bg_green));
			Drawable drawable= getActivity().getResources().getDrawable(R.drawable.jueshigu);
			drawable.setBounds(0, 0, 50, 50);
			text.setCompoundDrawables(drawable, null, null, null);
			text.setTextSize(12);
			text.setCompoundDrawablePadding(20);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 10, 10, 10);
			text.setLayoutParams(lp);
			frg_wode_level_layout.addView(text);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UpData();
	}
}
