/*
 * Builds the full view settings for the TCF consent screens: customization and the general,
 * service and cookie-information labels come straight from the holder's settings, while both
 * layers come from dedicated mappers built over the same holder.
 */
package com.usercentrics.sdk.services.settings.tcf

import com.usercentrics.sdk.models.settings.UCInternationalizationLabels
import com.usercentrics.sdk.models.settings.UCViewSettings

internal class TCFViewMapper(private val mapperHolder: TCFMapperHolder) {

    private val firstLayerMapper = TCFFirstLayerMapper(mapperHolder)
    private val secondLayerMapper = TCFSecondLayerMapper(mapperHolder)

    /**
     * Builds a new result on each call, and the first layer is mapped before the second.
     */
    fun map(): UCViewSettings {
        return UCViewSettings(
            customization = mapperHolder.settings.customization,
            internationalizationLabels = UCInternationalizationLabels(
                general = mapperHolder.settings.labels.nonTCFLabels.general,
                service = mapperHolder.settings.labels.nonTCFLabels.service,
                cookieInformationLabels = mapperHolder.settings.labels.cookieInformation
            ),
            firstLayer = firstLayerMapper.map(),
            secondLayer = secondLayerMapper.map()
        )
    }
}
