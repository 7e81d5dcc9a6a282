package com.dorvilin.base.ext

import com.dorvilin.base.utils.TimeNode

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

/**
 * LocalDateTime to TimeNode
 * @param offset 时区
 * @return TimeNode 对象
 */
fun LocalDateTime.toTimeNode(offset: ZoneOffset = TimeNode.DefaultZoneOffset): TimeNode = TimeNode(this, offset)

/**
 * LocalDate to TimeNode
 * @param offset 时区
 * @return TimeNode 对象
 */
fun LocalDate.toTimeNode(offset: ZoneOffset = TimeNode.DefaultZoneOffset): TimeNode = TimeNode.of(this.year, this.monthValue, this.dayOfMonth, offset = offset)

/**
 * LocalTime to TimeNode
 * @param offset 时区
 * @return TimeNode 对象
 */
fun LocalTime.toTimeNode(offset: ZoneOffset = TimeNode.DefaultZoneOffset): TimeNode = TimeNode.of(
    hour = this.hour, minute = this.minute, second = this.second, nano = this.nano, offset = offset)


// 使用 extension 函数给 TimeNode 类添加功能

// 向前（含当天）最近的指定星期几
fun TimeNode.previousOrSame(dayOfWeek: DayOfWeek): TimeNode {
    // Only the date moves and the time of day is kept. From a Wednesday, MONDAY goes back two days
    // and WEDNESDAY stays.
    return TimeNode(this.time.with(TemporalAdjusters.previousOrSame(dayOfWeek)))
}

// 向后（含当天）最近的指定星期几
fun TimeNode.nextOrSame(dayOfWeek: DayOfWeek): TimeNode {
    return TimeNode(this.time.with(TemporalAdjusters.nextOrSame(dayOfWeek)))
}

// 转格式化时间
fun TimeNode.format(pattern: String = "yyyy-MM-dd"): String {
    // ofPattern throws IllegalArgumentException on an invalid pattern.
    return this.time.format(DateTimeFormatter.ofPattern(pattern))
}

// 转时间戳 应用时区
fun TimeNode.toEpochSecond(offset: ZoneOffset = TimeNode.DefaultZoneOffset): Long {
    // The stored time is read as local at offset: 08:00 at +08:00 gives the same second as 00:00
    // UTC.
    return this.time.toEpochSecond(offset)
}
// 转时间戳 毫秒计 应用时区
fun TimeNode.toEpochMillis(offset: ZoneOffset = TimeNode.DefaultZoneOffset): Long {
    // Whole seconds times 1000, so 12:00:00.750 loses its 750 ms.
    return this.time.toEpochSecond(offset) * 1000L
}

/**
 * 字符串转 LocalDateTime，解析失败时返回当前时间
 * @param pattern 格式化例如 yyyy-MM-dd HH:mm:ss
 * @return LocalDateTime 对象
 */
fun String?.toLocalDateTime(pattern: String): LocalDateTime {
    // A null receiver or invalid pattern also throws and is caught, so any failure silently yields
    // now().
    return try {
        LocalDateTime.parse(this, DateTimeFormatter.ofPattern(pattern))
    } catch (e: Exception) {
        LocalDateTime.now()
    }
}

/**
 * 字符串转 LocalDate，解析失败时返回当前日期
 * @param pattern 格式化例如 yyyy-MM-dd
 * @return LocalDate 对象
 */
fun String?.toLocalDate(pattern: String): LocalDate {
    return try {
        LocalDate.parse(this, DateTimeFormatter.ofPattern(pattern))
    } catch (e: Exception) {
        LocalDate.now()
    }
}

/**
 * 字符串转 LocalTime，解析失败时返回当前时间
 * @param pattern 格式化例如 HH:mm:ss
 * @return LocalTime 对象
 */
fun String?.toLocalTime(pattern: String): LocalTime {
    return try {
        LocalTime.parse(this, DateTimeFormatter.ofPattern(pattern))
    } catch (e: Exception) {
        LocalTime.now()
    }
}
