/*
 * GDPR service kinds, each carrying its prefix through BaseServiceType.
 */
package com.usercentrics.sdk.models.settings

enum class GDPRServiceType(override val prefix: String) : BaseServiceType {
    CATEGORY("Category"),
    SERVICE("Service")
}
