package com.ralvarex.client.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.base.MainApplication;

/**
 * 选择乐器：选中后记下当前乐器（专业id）并通知监听者
 */
public class SwitchTypeDialog extends Dialog {

	/** 与首页标题同序：电吉他、爵士鼓、电贝司、原声吉他 */
	private static final String[] TYPE_NAMES = { "电吉他", "爵士鼓", "电贝司", "原声吉他" };
	/** 对应的专业id */
	private static final int[] TYPE_IDS = { 1, 2, 3, 5 };

	public SwitchTypeDialog(Context context, final onSwitchTypeListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView title = new TextView(context);
		title.setText("请选择乐器");
		title.setTextColor(Color.BLACK);
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 30, 0, 30);
		layout.addView(title);
		for (int i = 0; i < TYPE_NAMES.length; i++) {
			final int index = i;
			TextView item = new TextView(context);
			item.setText(TYPE_NAMES[i]);
			item.setTextColor(Color.rgb(79, 173, 181));
			item.setTextSize(16);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, 30, 0, 30);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MainApplication.KaoJiType = TYPE_IDS[index];
					dismiss();
					if (listener != null) {
						listener.onSwitchType(index);
					}
				}
			});
			layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		setContentView(layout);
	}

	public interface onSwitchTypeListener {
		void onSwitchType(int index);
	}
}
