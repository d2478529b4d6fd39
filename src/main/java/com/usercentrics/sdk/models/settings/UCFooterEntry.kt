/*
 * An open base for footer entries that holds only a label, which subclasses pass through its
 * constructor.
 */
package com.usercentrics.sdk.models.settings

open class UCFooterEntry (
    val label: String
)
