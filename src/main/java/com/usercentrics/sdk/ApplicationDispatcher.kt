/*
 * Binds the application coroutine dispatcher to Android's main thread.
 */
package com.usercentrics.sdk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal actual val ApplicationDispatcher: CoroutineDispatcher = Dispatchers.Main
