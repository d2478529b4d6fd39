/*
 * An Exception subclass that carries only the given message.
 */
package com.usercentrics.tcf.core.errors

class GVLError(message: String) : Exception(message)
