package com.usercentrics.tcf.core.model

/**
 * toString gives the 2-bit value that the TC string holds.
 */
enum class RestrictionType(val value: Int) {
    /**
     * These values are what the TC string holds, so changing one changes encoded strings.
     */
    NOT_ALLOWED(0),
    REQUIRE_CONSENT(1),
    REQUIRE_LI(2);

    override fun toString(): String = value.toString()
}
