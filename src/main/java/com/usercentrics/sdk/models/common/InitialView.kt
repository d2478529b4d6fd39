package com.usercentrics.sdk.models.common

/**
 * The layer to show at start: the first layer, or none when the stored consents still hold.
 */
enum class InitialView {
    /**
     * There is no value for the second layer: at start the SDK shows the first layer or nothing.
     */
    FIRST_LAYER,
    NONE
}
