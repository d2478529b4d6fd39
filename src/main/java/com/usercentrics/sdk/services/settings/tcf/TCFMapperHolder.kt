/*
 * Holds the TCF UI settings, controller ID and predefined UI settings, along with suppliers for
 * TCF data, GDPR applicability, categories and services, deferring each supplier call until its
 * property is first read.
 */
package com.usercentrics.sdk.services.settings.tcf

import com.usercentrics.sdk.models.gdpr.UCCookieInformationLabels
import com.usercentrics.sdk.models.settings.UCCategory
import com.usercentrics.sdk.models.settings.UCService
import com.usercentrics.sdk.models.tcf.TCFUISettings
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.ui.PredefinedUISettings

class TCFMapperHolder(
    val settings: TCFUISettings,
    getTCFData: () -> TCFData,
    getGdprAppliesOnTCF: () -> Boolean,
    getCategories: () -> List<UCCategory>,
    getServices: () -> List<UCService>,
    val controllerID: String,
    val uiSettings: PredefinedUISettings
) {
    /**
     * Each lazy property runs its supplier only on first read and caches the result, so later
     * changes at the source are not seen here.
     */
    val tcfData: TCFData by lazy { getTCFData() }
    val gdprAppliesOnTCF: Boolean by lazy { getGdprAppliesOnTCF() }
    val categories: List<UCCategory> by lazy { getCategories() }
    val services: List<UCService> by lazy { getServices() }
    val cookieInformationLabels: UCCookieInformationLabels by lazy {
        settings.labels.cookieInformation
    }
}
