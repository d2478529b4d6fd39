/*
 * Runs one delayed block on the main looper; at most one stays pending, because start first
 * cancels any earlier block and stop removes it.
 */
package com.usercentrics.sdk

import android.os.Handler
import android.os.Looper

internal class Timer {
    private val handler = Handler(Looper.getMainLooper())

    private var runnable: RunnableWrapper? = null

    fun start(delayMillis: Long, block: () -> Unit) {
        stop()
        runnable = RunnableWrapper(block).also { runnable ->
            handler.postDelayed(runnable, delayMillis)
        }
    }

    fun stop() {
        runnable?.let {
            handler.removeCallbacks(it)
        }
        runnable = null
    }
}
