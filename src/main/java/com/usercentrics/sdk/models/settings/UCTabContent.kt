package com.usercentrics.sdk.models.settings

/**
 * What a tab of the second layer shows: categories or services, each as sections of cards.
 */
sealed class UCTabContent
