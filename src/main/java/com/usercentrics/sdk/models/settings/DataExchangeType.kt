package com.usercentrics.sdk.models.settings

/**
 * Where consent events are sent; UCDataExchangeSetting.type holds the ordinal.
 */
internal enum class DataExchangeType {
    /**
     * Order matters: the type is stored as an ordinal, so DATA_LAYER is 0.
     */
    DATA_LAYER,
    WINDOW_EVENT
}
