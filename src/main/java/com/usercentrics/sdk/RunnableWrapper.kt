/*
 * Adapts a Kotlin lambda into a Runnable for posting to handlers.
 */
package com.usercentrics.sdk

internal class RunnableWrapper(private val block: () -> Unit) : Runnable {
    override fun run() {
        block()
    }
}
