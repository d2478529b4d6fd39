package com.usercentrics.sdk.models.settings

/**
 * The body of one section of a service's details: text, a link or storage information.
 */
sealed class UCServiceContent
