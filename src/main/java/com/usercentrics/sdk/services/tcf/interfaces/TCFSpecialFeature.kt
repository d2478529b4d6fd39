/*
 * A special feature in TCFData. Its consent is null until decided, and stackId is the lowest
 * selected stack.
 */
package com.usercentrics.sdk.services.tcf.interfaces

data class TCFSpecialFeature(
    val id: Int,
    val name: String,
    val description: String,
    val descriptionLegal: String,
    val consent: Boolean?,
    val isPartOfASelectedStack: Boolean,
    val stackId: Int?
)
