/*
 * Passes the given span settings to SpanTextUtils for this TextView.
 */
package com.dorvilin.ui.span

import android.widget.TextView

/**
 * 设置 富文本格式
 */
fun TextView.setSpanSetting(vararg setting: SpanSetting){
    SpanTextUtils.setText(this,*setting)
}
