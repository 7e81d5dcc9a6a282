package com.dorvilin.ui.span;

import android.view.View;

/**
 * One piece of text for SpanTextUtils, with an optional color and click action.
 */
public class SpanSetting {

    CharSequence charSequence = "";

    Integer color;

    OnClickSpan onClickSpan;

    public interface OnClickSpan {
        void onClick(View view, SpanSetting setting);
    }

    public SpanSetting setCharSequence(CharSequence charSequence) {
        this.charSequence = charSequence == null ? "" : charSequence;
        return this;
    }

    public SpanSetting setColor(int color) {
        this.color = color;
        return this;
    }

    public SpanSetting setOnClickSpan(OnClickSpan onClickSpan) {
        this.onClickSpan = onClickSpan;
        return this;
    }
}
