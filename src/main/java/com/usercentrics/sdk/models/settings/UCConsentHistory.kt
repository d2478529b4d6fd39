package com.usercentrics.sdk.models.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One stored consent decision; the serialized "timestamp" field is in seconds and may be
 * fractional, while timestampInMillis holds it as whole milliseconds.
 */
@Serializable
data class UCConsentHistory(
  override val action: UCConsentAction,
  override val status: Boolean,
  override val type: UCConsentType,
  val language: String,

  @SerialName("timestamp")
  val timestampInSeconds: Double,
  val versions: UCVersions,

  /** The human readable format of consent date */
  val formattedDate: String,

  /** The timestamp converted to milliseconds */
  val timestampInMillis: Long
) : UCConsentInterface
