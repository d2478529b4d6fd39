package com.usercentrics.sdk

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher on which the SDK resumes its callbacks.
 */
internal expect val ApplicationDispatcher: CoroutineDispatcher
