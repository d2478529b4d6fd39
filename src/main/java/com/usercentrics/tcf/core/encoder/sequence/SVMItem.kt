/*
 * Open subclass of SequenceVersionMapType.SVMItem that redeclares label and value as overridden
 * mutable properties.
 */
package com.usercentrics.tcf.core.encoder.sequence

open class SVMItem(override var label: String, override var value: List<String>) : SequenceVersionMapType.SVMItem(label, value)
