package com.usercentrics.tcf.core.encoder.sequence

/**
 * An entry of a sequence map: under a label (a TC string version or a segment) the names it
 * lists in order.
 */
sealed class SequenceVersionMapType {
    /**
     * Open class with open properties, so subclasses can override label and value.
     */
    open class SVMItem(open var label: String, open var value: List<String>) : SequenceVersionMapType()
}
