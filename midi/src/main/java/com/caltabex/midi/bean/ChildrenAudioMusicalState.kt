package com.caltabex.midi.bean

class ChildrenAudioMusicalState(var state: Int = Default) {
    companion object {
        val ZhuYinJiTa = 1 //主音吉他
        val FilterZhuYinJiTa = "主音"

        val JieZouJiTa = 1 shl 1 //节奏吉他
        val FilterJieZouJiTa = "节奏"

        val DianBeiSi = 1 shl 2 //贝斯
        val FilterDianBeiSi = "贝斯"

        val JueShiGu = 1 shl 3 //爵士鼓
        val FilterJueShiGu = "爵士鼓"

        /**
         * 1 + 2 + 4 + 8 = 15, all four instrument bits set.
         */
        val Default = ZhuYinJiTa + JieZouJiTa + DianBeiSi + JueShiGu
    }

    fun isSelectedAll(): Boolean = state == Default

    fun isSelected(flags: Int): Boolean = state and flags == flags

    /**
     * Every toggle starts again from Default, so at most one instrument is ever cleared. From 13
     * (bit 2 off), switchState(4) gives 11, with bit 2 back on.
     */
    fun switchState(flags: Int) {
        val select = !isSelected(flags)
        state = Default
        state = if (select) state or flags else state and flags.inv()
    }
}
