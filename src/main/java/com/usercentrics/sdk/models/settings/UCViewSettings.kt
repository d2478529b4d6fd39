/*
 * Tracks which layer settings are active, switching between a required first layer and an optional
 * second one.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.models.api.UCLinkType

class UCViewSettings(
    val customization: UCCustomization,
    val internationalizationLabels: UCInternationalizationLabels,
    private val firstLayer: UCLayerSettings,
    private val secondLayer: UCLayerSettings?
) {

    var layerSettings: UCLayerSettings = firstLayer

    fun showSecondLayer(type: UCLinkType? = null) {
        // Does nothing when there is no second layer; a given link type is opened on it before it
        // becomes active.
        secondLayer?.let {
            type?.let { linkType ->
                secondLayer.openLink(linkType)
            }
            layerSettings = secondLayer
        }
    }

    /**
     * False whenever there is no second layer.
     */
    fun isShowingSecondLayer() = layerSettings == secondLayer

    fun hasSecondLayer() = secondLayer != null

    fun showFirstLayer() {
        layerSettings = firstLayer
    }
}
