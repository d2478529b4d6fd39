package com.usercentrics.ccpa

/**
 * The parts of an IAB US Privacy string such as "1YNN": the version, then whether notice was
 * given, whether the user opted out of the sale of data and whether the LSPA covers the
 * publisher; null stands for "-", not applicable.
 */
data class CCPAData(
    val version: Int,
    val noticeGiven: Boolean?,
    val optedOut: Boolean?,
    val lspact: Boolean?
) {
    /**
     * For example, version 1, notice given, not opted out and LSPA unknown give "1YN-".
     */
    val uspString: String
        get() = "$version${flag(noticeGiven)}${flag(optedOut)}${flag(lspact)}"

    private fun flag(value: Boolean?) = when (value) {
        true -> "Y"
        false -> "N"
        null -> "-"
    }

    companion object {
        /**
         * Null when the text is not a US Privacy string of four characters.
         */
        fun fromUSPString(value: String): CCPAData? {
            // The version must be a single decimal digit.
            val version = value.firstOrNull()?.digitToIntOrNull()
            if (value.length != 4 || version == null) return null
            // Flags are case-insensitive; any character other than Y or N reads as null, not only
            // "-".
            fun flag(c: Char) = when (c) {
                'Y', 'y' -> true
                'N', 'n' -> false
                else -> null
            }
            return CCPAData(version, flag(value[1]), flag(value[2]), flag(value[3]))
        }
    }
}
