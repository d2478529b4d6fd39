package com.usercentrics.tcf.core.model

/**
 * The segments of a TC string; type is the SegmentType field that starts every segment but the core.
 */
enum class Segment(val type: Int) {
    /**
     * type is written in 3 bits, so no value can exceed 7.
     */
    CORE(0),
    VENDORS_DISCLOSED(1),
    VENDORS_ALLOWED(2),
    PUBLISHER_TC(3);
}
