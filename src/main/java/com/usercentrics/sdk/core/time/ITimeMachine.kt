/*
 * Abstracts the clock, timestamp-to-date conversion, date formatting and adding or subtracting
 * months.
 */
package com.usercentrics.sdk.core.time

internal interface ITimeMachine {
    fun dateTime(): DateTime
    fun dateTime(timestamp: Long): DateTime
    fun format(dateTime: DateTime): String
    fun now(): Long
    fun addMonths(dateTime: DateTime, months: Int): DateTime
    fun subtractMonths(dateTime: DateTime, months: Int): DateTime
}
