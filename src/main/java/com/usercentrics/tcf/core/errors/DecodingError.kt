/*
 * Thrown when TC string bits or base64url cannot be decoded.
 */
package com.usercentrics.tcf.core.errors

class DecodingError(message: String) : Exception(message)
