/*
 * Configures a non-cyclic, five-row wheel picker with no visible divider and themed text colors,
 * then fills it with years, months or days. Each set*Data method builds a string array and hands
 * it to setData, which attaches the selection callback, optionally moves the position, installs an
 * ArrayWheelAdapter and fires the current selection once. Day lists depend on the year and month
 * strings, so they must be rebuilt after either changes.
 */
package com.caltabex.midi.ui.view

import android.content.Context
import android.util.AttributeSet
import com.contrarywind.view.WheelView
import com.dorvilin.base.utils.NumberUtils
import com.dorvilin.base.utils.ServerTime
import com.dorvilin.base.utils.UIUtils
import com.caltabex.midi.R

class SingleWheelView : WheelView {

    /**
     * Both constructors apply the same appearance settings, so a change to one must be copied to
     * the other to keep XML-inflated and code-built wheels alike.
     */
    constructor(context: Context?) : super(context) {
        //是否循环
        setCyclic(false)
        //显示的标签
        setLabel("")
        //分隔线的宽度
        setDividerWidth(0)
        //Item之间间隔的倍数
        setLineSpacingMultiplier(2.0f)
        //分隔线类型
        setDividerType(WheelView.DividerType.FILL)
        // 设置分割线颜色
        setDividerColor(0)
        // 设置选中项文字颜色
        setTextColorCenter(UIUtils.getColor(R.color.xb_text_h1_color))
        // 设置未选中项文字颜色
        setTextColorOut(UIUtils.getColor(R.color.xb_text_h3_color))
        //可见条目数
        setItemsVisibleCount(5)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        //是否循环
        setCyclic(false)
        //显示的标签
        setLabel("")
        //分隔线的宽度
        setDividerWidth(0)
        //Item之间间隔的倍数
        setLineSpacingMultiplier(2.0f)
        //分隔线类型
        setDividerType(WheelView.DividerType.FILL)
        // 设置分割线颜色
        setDividerColor(0)
        // 设置选中项文字颜色
        setTextColorCenter(UIUtils.getColor(R.color.xb_text_h1_color))
        // 设置未选中项文字颜色
        setTextColorOut(UIUtils.getColor(R.color.xb_text_h3_color))
        //可见条目数
        setItemsVisibleCount(5)
    }


    fun setYearData(
        onItemSelected: ((String) -> Unit)? = null
    ) {
        val dataList: ArrayList<String> = arrayListOf()
        val time = ServerTime.getInstance().getTime("yyyy")
        // A null server time gives an upper bound of 0, so the range 1970..0 is empty and the
        // wheel gets no items.
        val maxYear = if (time == null) 0 else NumberUtils.toInt(time.toString(), 0)
        val minYear = 1970
        for (i in minYear..maxYear) {
            dataList.add(i.toString() + "")
        }
        // -1 leaves currentItem untouched; the callback maps the index back to the year text
        // through the installed adapter.
        setData(dataList.toTypedArray(), -1, { index ->
            val year = adapter.getItem(index) as String
            onItemSelected?.invoke(year)
        })
    }

    fun setMonthData(
        onItemSelected: ((String) -> Unit)? = null
    ) {
        val data = UIUtils.getStringArray(R.array.birthMonth)
        setData(data, 0, { index ->
            val month = adapter.getItem(index) as String
            onItemSelected?.invoke(month)
        })
    }

    fun setDayData(
        year: String,
        month: String,
        onItemSelected: ((String) -> Unit)? = null
    ) {
        // An empty year or month leaves the wheel's current data in place.
        if (year.isNotEmpty() && month.isNotEmpty()) {
            val yes = NumberUtils.toInt(year.toString(), 0)
            val ms = NumberUtils.toInt(month.toString(), 0)
            val data = when (ms) {
                1, 3, 5, 7, 8, 10, 12 -> {
                    UIUtils.getStringArray(R.array.dayMonth_31)
                }

                4, 6, 9, 11 -> {
                    UIUtils.getStringArray(R.array.dayMonth_30)
                }

                2 -> {
                    // Gregorian leap rule: 2024 and 2000 get 29 days, while 1900 gets 28 because
                    // it divides by 100 but not by 400.
                    if ((yes % 4 == 0 && yes % 100 != 0) || (yes % 400 == 0)) {
                        UIUtils.getStringArray(R.array.dayMonth_29)
                    } else {
                        UIUtils.getStringArray(R.array.dayMonth_28)
                    }
                }

                else -> null
            }
            // A month outside 1–12 yields null, so nothing is set.
            if (data != null) {
                setData(data, 0, { index ->
                    val day = adapter.getItem(index) as String
                    onItemSelected?.invoke(day)
                })
            }
        }
    }


    fun setData(
        items: Array<String>,
        current: Int = -1,
        onItemSelected: ((Int) -> Unit)? = null
    ) {
        // The listener is registered before onItemSelected() below, so that final call reaches the
        // new callback.
        this.setOnItemSelectedListener { index ->
            onItemSelected?.invoke(index)
        }
        if (current >= 0) {
            //位置设置
            currentItem = current
        }
        //设置数据
        val adapter = ArrayWheelAdapter(items)
        setAdapter(adapter)
        this.requestLayout()
        // Fires the selection listener for the current item right away, so callers get an initial
        // value without a user scroll.
        this.onItemSelected()
    }
}
