/*
 * Each provide call creates a new TimeMachine; nothing is cached.
 */
package com.usercentrics.sdk.core.time

internal class TimeMachineProvider {
    fun provide(): ITimeMachine =
        TimeMachine()
}
