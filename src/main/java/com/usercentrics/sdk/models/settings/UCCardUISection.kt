package com.usercentrics.sdk.models.settings

/**
 * A titled group of cards; the services tab's section also shows the controller id.
 */
class UCCardUISection(
    val title: String?,
    val content: List<UCCardUI>,
    val controllerSettings: UCControllerIDSettings? = null
)
