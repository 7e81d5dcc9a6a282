package com.ralvarex.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度随条目自动撑开的ListView
 */
public class AutoHeightListView extends NoScrollListView {

	public AutoHeightListView(Context context) {
		super(context);
	}

	public AutoHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
