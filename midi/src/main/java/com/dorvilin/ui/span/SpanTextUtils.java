package com.dorvilin.ui.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SpanTextUtils {

    private SpanTextUtils() {
    }

    /**
     * Sets the pieces one after the other as the view's text. Clickable pieces keep their color
     * and get no underline.
     */
    public static void setText(TextView view, SpanSetting... settings) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean clickable = false;
        for (SpanSetting setting : settings) {
            int start = builder.length();
            builder.append(setting.charSequence);
            int end = builder.length();
            if (setting.color != null) {
                builder.setSpan(new ForegroundColorSpan(setting.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (setting.onClickSpan != null) {
                clickable = true;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        setting.onClickSpan.onClick(widget, setting);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(builder);
        if (clickable) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
