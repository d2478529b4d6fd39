/*
 * Pairs four constants with camelCase key strings, readable through value.
 */
package com.usercentrics.sdk.models.api

internal enum class ApiStringToListProperties(val value: String) {
    DATA_COLLECTED_LIST("dataCollectedList"),
    DATA_PURPOSES_LIST("dataPurposesList"),
    DATA_RECIPIENTS_LIST("dataRecipientsList"),
    /**
     * Unlike the other three, this value has no List suffix.
     */
    TECHNOLOGY_USED("technologyUsed")
}
