/*
 * Result of DataFacade's storage merge: the held settings with the services' stored consents
 * attached.
 */
package com.usercentrics.sdk.services.dataFacade

import com.usercentrics.sdk.models.settings.UCExtendedSettings
import com.usercentrics.sdk.models.settings.UCService

internal data class MergedServicesSettings(val mergedSettings: UCExtendedSettings, val mergedServices: List<UCService>)
