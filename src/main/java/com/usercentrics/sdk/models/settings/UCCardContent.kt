package com.usercentrics.sdk.models.settings

/**
 * What a card shows when expanded: plain text, one service or a list of services.
 */
sealed class UCCardContent
