package com.caltabex.midi.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.caltabex.midi.R;

/**
 * A row of six one-digit boxes for an SMS code. Typing moves on to the next box, delete on an
 * empty box goes back one; the listener hears every change and the complete code.
 */
public class VerificationCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener {

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    private static final int CODE_LENGTH = 6;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < CODE_LENGTH; i++) {
            EditText editText = new EditText(context);
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setTextColor(getResources().getColor(R.color.xb_text_h1_color));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            editText.addTextChangedListener(this);
            editText.setOnKeyListener(this);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(editText, params);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    private String getContent() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            builder.append(((EditText) getChildAt(i)).getText());
        }
        return builder.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // The focus goes to the first empty box.
            for (int i = 0; i < getChildCount(); i++) {
                EditText editText = (EditText) getChildAt(i);
                if (editText.getText().length() == 0) {
                    editText.requestFocus();
                    break;
                }
            }
        }
        String content = getContent();
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onTextChange(this, content);
            if (content.length() == CODE_LENGTH) {
                onCodeFinishListener.onComplete(this, content);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && ((EditText) v).getText().length() == 0) {
            int index = indexOfChild(v);
            if (index > 0) {
                EditText previous = (EditText) getChildAt(index - 1);
                previous.setText("");
                previous.requestFocus();
                return true;
            }
        }
        return false;
    }
}
