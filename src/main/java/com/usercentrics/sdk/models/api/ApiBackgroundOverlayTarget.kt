/*
 * Integer codes for the first and second layers; the values are 1 and 3, not consecutive.
 */
package com.usercentrics.sdk.models.api

public enum class ApiBackgroundOverlayTarget(public val value: Int) {
    FIRST_LAYER(1),
    SECOND_LAYER(3)
}
