/*
 * Holds time-unit constants and conversions, builds the consent payload from settings, services
 * and a consent action, and adds extensions for lenient JSON decoding, alphabetical sorting and
 * size checks. Only mapDataTransferObject depends on another helper here.
 */
package com.usercentrics.sdk.utils

import com.usercentrics.sdk.BuildKonfig
import com.usercentrics.sdk.core.time.ITimeMachine
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.dataFacade.DataTransferObject
import com.usercentrics.sdk.models.dataFacade.DataTransferObjectConsent
import com.usercentrics.sdk.models.dataFacade.DataTransferObjectService
import com.usercentrics.sdk.models.dataFacade.DataTransferObjectSettings
import com.usercentrics.sdk.models.settings.UCConsentAction
import com.usercentrics.sdk.models.settings.UCConsentType
import com.usercentrics.sdk.models.settings.UCExtendedSettings
import com.usercentrics.sdk.models.settings.UCService
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

internal const val BILLING_PERIOD_MINUTES = 30
/**
 * 86,400,000 milliseconds in one day.
 */
internal const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000
internal const val MILLIS_PER_SECOND = 1000
internal const val SECONDS_PER_MINUTE = 60
internal const val HOURS_PER_DAY = 24
internal const val MINUTES_PER_HOUR = 60
internal val tcfCmpVersion = 3

/**
 * Integer division truncates, so 1999 ms gives 1 second.
 */
internal fun millisToSeconds(millis: Long): Long = millis / MILLIS_PER_SECOND
internal fun secondsToMillis(seconds: Long): Long = seconds * MILLIS_PER_SECOND

@Suppress(
    "LongParameterList"
)
internal fun mapDataTransferObject(
    settings: UCExtendedSettings,
    services: List<UCService>,
    consentAction: UCConsentAction,
    consentType: UCConsentType,
    referrerControllerId: String? = null,
    timeStampInMillis: Long? = null,
    timeMachine: ITimeMachine
): DataTransferObject {
    // Uses the TCF UI language when TCF is enabled, else the regular UI one; the !! throws
    // NullPointerException if any link in that chain is null.
    val selectedLanguage = if (settings.isTcfEnabled) {
        settings.tcfui?.language?.selected!!
    } else {
        settings.ui?.language?.selected!!
    }

    // A given timeStampInMillis takes precedence over the clock, and either value is cut to whole
    // seconds; a null referrer becomes an empty string.
    return DataTransferObject(
        applicationVersion = BuildKonfig.sdk_version,
        consent = DataTransferObjectConsent(
            action = consentAction,
            type = consentType
        ),
        services = services.map {
            DataTransferObjectService(
                id = it.id,
                name = it.name,
                status = it.consent.status,
                version = it.version,
                processorId = it.processorId
            )
        },
        settings = DataTransferObjectSettings(
            id = settings.id,
            controllerId = settings.controllerId,
            referrerControllerId = referrerControllerId ?: "",
            language = selectedLanguage,
            version = settings.version
        ),
        timestampInSeconds = millisToSeconds(timeStampInMillis ?: timeMachine.now())
    )
}

@Suppress("TooGenericExceptionCaught")
internal fun <T> Json.tryToDecodeFromString(
    deserializer: DeserializationStrategy<T>,
    string: String,
    logger: UCLogger? = null
): T? {
    // Any Throwable is caught, logged when a logger is given, and turned into null, so callers
    // cannot tell a failed parse from a decoded null value.
    return try {
        decodeFromString(deserializer, string)
    } catch (exception: Throwable) {
        logger?.error(exception.message ?: "Json parse error", exception)
        null
    }
}

/**
 * Stable sort by the selector's string: ignoring case, a and B sort as a, B, while caseSensitive
 * puts B first because uppercase letters compare lower.
 */
internal fun <T> Iterable<T>.sortedAlphaBy(caseSensitive: Boolean = false, selector: (T) -> String): List<T> =
    if (caseSensitive) sortedWith(compareBy(selector))
    else sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER, selector))

/**
 * True only for two or more elements; an empty collection gives false.
 */
internal val <E> Collection<E>.isMultiple: Boolean
    get() = size > 1
