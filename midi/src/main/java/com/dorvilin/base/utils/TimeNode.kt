/*
 * Wraps a mutable LocalDateTime together with a fixed ZoneOffset, which defaults to the offset the
 * JVM reported when the class was first loaded. The companion factories build every instance. of
 * starts from the current wall-clock time at the offset and overwrites each field not passed as
 * -1. ofEpochSecond scales its input to milliseconds and delegates to ofEpochMillis, which reads
 * an Instant as local time at the offset. now is simply of() with all defaults, and the string
 * constants are date-time format patterns.
 */
package com.dorvilin.base.utils

import com.dorvilin.base.ext.toTimeNode
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * 带时区偏移的时间封装
 */
class TimeNode(
    var time: LocalDateTime = LocalDateTime.now() ,
    private val offset: ZoneOffset = DefaultZoneOffset
) {

    init {
        time.atOffset(offset)
    }

    companion object {

        const val yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss"
        const val yyyy_MM_dd = "yyyy-MM-dd"
        const val yyyy年MM月dd日 = "yyyy年MM月dd日"
        const val HH_mm = "HH:mm"
        const val HH时mm分 = "HH时mm分"

        /**
         * Computed once when the companion initializes, so any later change to the system offset,
         * such as a daylight-saving switch, is not picked up by the defaults.
         */
        @JvmStatic
        val DefaultZoneOffset: ZoneOffset = OffsetDateTime.now().offset

        /**
         * 以当前时间为基础实例化时间，值为 -1 的字段保持当前值
         *
         */
        @JvmStatic
        fun of(
            year: Int = -1,
            month: Int = -1,
            day: Int = -1,
            hour: Int = -1,
            minute: Int = -1,
            second: Int = -1,
            nano: Int = -1,
            offset: ZoneOffset = DefaultZoneOffset
        ): TimeNode {
            // Fields are replaced in the order year, month, day, and then time. withMonth clamps
            // an out-of-range day, so a day of 31 becomes the month's last day, while
            // withDayOfMonth throws if the day does not exist. Example: of(hour = 9, minute = 0)
            // gives today at 09:00 with the current seconds and nanos kept.
            var time = LocalDateTime.now(offset)
            time.atOffset(offset)
            year.takeIf { it != -1 }?.apply { time = time.withYear(this) }
            month.takeIf { it != -1 }?.apply { time = time.withMonth(this) }
            day.takeIf { it != -1 }?.apply { time = time.withDayOfMonth(this) }
            hour.takeIf { it != -1 }?.apply { time = time.withHour(this) }
            minute.takeIf { it != -1 }?.apply { time = time.withMinute(this) }
            second.takeIf { it != -1 }?.apply { time = time.withSecond(this) }
            nano.takeIf { it != -1 }?.apply { time = time.withNano(this) }
            return TimeNode(time , offset)
        }


        /**
         * 与 [ofEpochMillis] 相同,只是接受秒
         */
        @JvmStatic
        fun ofEpochSecond(epochSecond: Long , offset: ZoneOffset = DefaultZoneOffset): TimeNode =
            ofEpochMillis(epochSecond * 1000 , offset)

        /**
         * 以毫秒为单位实例化
         */
        @JvmStatic
        fun ofEpochMillis(epochMilli: Long , offset: ZoneOffset = DefaultZoneOffset): TimeNode {
            // Example: epochMilli 0 at offset +08:00 becomes local time 08:00 on the epoch day.
            return Instant.ofEpochMilli(epochMilli).atZone(offset).toLocalDateTime().toTimeNode(offset)
        }

        /**
         * 当前时间
         */
        @JvmStatic
        fun now(): TimeNode = of()
    }

}
