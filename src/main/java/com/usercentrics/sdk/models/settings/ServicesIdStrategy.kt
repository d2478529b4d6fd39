package com.usercentrics.sdk.models.settings

/**
 * Ids of cards and switches. A service's id is its own, so that a decision from the UI names the
 * service; categories and TCF items carry the prefix of their type.
 */
internal object ServicesIdStrategy {

    fun id(service: UCService): String = service.id

    fun id(category: UCCategory): String = "${GDPRServiceType.CATEGORY.prefix}-${category.slug}"

    fun id(holder: TCFHolder): String = "${holder.type.prefix}-${holder.id}"

    /** The TCF type and number an id stands for, or null when it is no TCF id. */
    fun tcfId(id: String): Pair<TCFServiceType, Int>? {
        // The dash is required, so a prefix followed directly by other text never matches.
        val type = TCFServiceType.values().firstOrNull { id.startsWith(it.prefix + "-") } ?: return null
        // Null when the text after the dash is not a whole number.
        return id.removePrefix(type.prefix + "-").toIntOrNull()?.let { type to it }
    }
}
