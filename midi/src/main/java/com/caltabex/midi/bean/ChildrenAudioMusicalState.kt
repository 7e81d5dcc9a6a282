/*
 * Holds a bit set of selected instrument parts, each flag a distinct power of two paired with a
 * filter label; Default (1+2+4+8 = 15) selects all four.
 */
package com.caltabex.midi.bean

class ChildrenAudioMusicalState(var state: Int = Default) {
    companion object {
        val zhuYinJiTa = 1 //主音吉他
        val filterZhuYinJiTa = "主音"

        val jieZouJiTa = 1 shl 1 //节奏吉他
        val filterJieZouJiTa = "节奏"

        val dianBeiSi = 1 shl 2 //贝斯
        val filterDianBeiSi = "贝斯"

        val jueShiGu = 1 shl 3 //爵士鼓
        val filterJueShiGu = "爵士鼓"

        val Default = zhuYinJiTa + jieZouJiTa + dianBeiSi + jueShiGu
    }

    fun isSelectedAll(): Boolean = state == Default

    /**
     * Parses as (state and flags) == flags, so every bit in flags must be set: state 5 with flags
     * 4 gives true, with flags 6 false.
     */
    fun isSelected(flags: Int): Boolean = state and flags == flags

    fun switchState(flags: Int) {
        val select = !isSelected(flags)
        state = Default
        state = if (select) state or flags else state and flags.inv()
    }
}
