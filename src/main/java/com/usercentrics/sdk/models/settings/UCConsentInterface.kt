/*
 * Exposes the action, status and type that consent records such as UCConsentHistory share.
 */
package com.usercentrics.sdk.models.settings

interface UCConsentInterface {
  val action: UCConsentAction
  val status: Boolean
  val type: UCConsentType
}
