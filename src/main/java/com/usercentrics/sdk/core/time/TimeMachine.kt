package com.usercentrics.sdk.core.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The system clock; months are added in the device's time zone, so a day of the month that the
 * target month lacks falls back to its last day.
 */
internal class TimeMachine : ITimeMachine {
    override fun dateTime(): DateTime = DateTime(now())

    override fun dateTime(timestamp: Long): DateTime = DateTime(timestamp)

    /**
     * The format is day.month.year with 24-hour time, in the device's locale and time zone.
     */
    override fun format(dateTime: DateTime): String =
        SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault()).format(Date(dateTime.timestampInMillis))

    override fun now(): Long = System.currentTimeMillis()

    override fun addMonths(dateTime: DateTime, months: Int): DateTime {
        val calendar = Calendar.getInstance().apply { timeInMillis = dateTime.timestampInMillis }
        calendar.add(Calendar.MONTH, months)
        return DateTime(calendar.timeInMillis)
    }

    /**
     * A negative count moves backwards, with the same end-of-month fallback.
     */
    override fun subtractMonths(dateTime: DateTime, months: Int): DateTime = addMonths(dateTime, -months)
}
