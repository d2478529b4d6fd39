/*
 * Builds its message from the field name and the rejected value.
 */
package com.usercentrics.tcf.core.errors

class TCModelError(fieldName: String, passedValue: Any?) :
    Exception("invalid value $passedValue passed for $fieldName")
