/*
 * Thrown when a model value cannot fit its TC string field.
 */
package com.usercentrics.tcf.core.errors

class EncodingError(message: String) : Exception(message)
