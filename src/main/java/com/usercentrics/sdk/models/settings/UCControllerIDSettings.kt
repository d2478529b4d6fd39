/*
 * Holds a label and value pair, compared by value as a data class.
 */
package com.usercentrics.sdk.models.settings

data class UCControllerIDSettings(
  val label: String,
  val value: String
)
