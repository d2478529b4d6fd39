package com.usercentrics.sdk.models.gdpr

import com.usercentrics.sdk.utils.SECONDS_PER_MINUTE
import kotlinx.serialization.Serializable
import kotlin.math.ceil

/**
 * Labels of the device-storage disclosures (cookies and other storage a service uses).
 */
@Serializable
data class UCCookieInformationLabels(
    val anyDomain: String,
    val day: String,
    val days: String,
    val domain: String,
    val duration: String,
    val hour: String,
    val hours: String,
    val identifier: String,
    val minute: String,
    val minutes: String,
    val multipleDomains: String,
    val name: String,
    val second: String,
    val seconds: String,
    val type: String,
    val year: String,
    val years: String,
) {
    /**
     * Spells a max age out in the largest units first, leaving out the units that are zero:
     * 90061 seconds give "1 day 1 hour 1 minute 1 second". A fraction of a second counts as a second.
     */
    fun cookieMaxAgeLabel(maxAgeSeconds: Double): String {
        // ceil makes 0.2 seconds count as 1 second; zero or a negative age yields an empty string.
        var rest = ceil(maxAgeSeconds).toLong()
        val units = listOf(
            Triple(SECONDS_PER_YEAR, year, years), Triple(SECONDS_PER_DAY, day, days),
            Triple(SECONDS_PER_HOUR, hour, hours), Triple(SECONDS_PER_MINUTE.toLong(), minute, minutes), Triple(1L, second, seconds)
        )
        return units.mapNotNull { (unitSeconds, one, many) ->
            val count = rest / unitSeconds
            rest %= unitSeconds
            if (count > 0) "$count ${if (count == 1L) one else many}" else null
        }.joinToString(" ")
    }

    private companion object {
        const val SECONDS_PER_HOUR = 3_600L
        const val SECONDS_PER_DAY = 86_400L
        /**
         * A year is 365 days flat; leap days are not counted.
         */
        const val SECONDS_PER_YEAR = 365 * SECONDS_PER_DAY
    }
}
