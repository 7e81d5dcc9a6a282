package com.ralvarex.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 开关按钮：打开时绿色、滑块在右，关闭时灰色、滑块在左
 */
public class SwitchButton extends ImageView {

	private boolean isOpen = false;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void openSwitch() {
		isOpen = true;
		invalidate();
	}

	public void closeSwitch() {
		isOpen = false;
		invalidate();
	}

	public boolean isSwitchOpen() {
		return isOpen;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2f;
		paint.setColor(isOpen ? Color.rgb(79, 173, 181) : Color.rgb(200, 200, 200));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(isOpen ? w - radius : radius, radius, radius * 0.8f, paint);
	}
}
