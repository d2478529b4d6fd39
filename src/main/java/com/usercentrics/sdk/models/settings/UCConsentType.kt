/*
 * Maps consent type strings to constants; from returns null unless some text matches exactly.
 */
package com.usercentrics.sdk.models.settings

enum class UCConsentType(val text: String) {
  EXPLICIT("explicit"),
  IMPLICIT("implicit");

  companion object {
    fun from(s: String) = values().find { it.text == s }
  }
}
