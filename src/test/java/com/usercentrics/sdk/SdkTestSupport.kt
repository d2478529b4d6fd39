package com.usercentrics.sdk

import android.os.Looper
import backend.BackendStandIn
import com.usercentrics.sdk.models.common.InitialUIValues
import com.usercentrics.sdk.models.common.UCError
import com.usercentrics.sdk.models.common.UserOptions
import java.io.File
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, started once for all SDK tests, serving stubs/backend-data. */
internal val backend: BackendStandIn by lazy { BackendStandIn.start(File("stubs/backend-data")) }

/**
 * Runs the main looper until [done] holds: the SDK's HTTP calls finish on Dispatchers.Default and
 * call back on the main looper, which Robolectric keeps paused.
 */
internal fun pumpUntil(seconds: Int = 20, done: () -> Boolean) {
    // The deadline uses wall-clock time because the Robolectric clock does not advance here.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("no callback within $seconds s")
        // Idling runs the callbacks posted to the paused main looper. The sleep gives the
        // Dispatchers.Default threads time to finish their requests.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** A new SDK instance on the application context, with the backend stand-in up. */
internal fun newSdk(settingsId: String, options: UserOptions? = null): Usercentrics {
    // Reading the backend starts it before the SDK makes any request.
    backend
    return Usercentrics(settingsId, options, RuntimeEnvironment.getApplication())
}

/** Calls [action] with a success and a failure callback and waits for one of them. */
internal fun <T> awaitResult(action: (onSuccess: (T) -> Unit, onFailure: (UCError) -> Unit) -> Unit): Result<T> {
    var result: Result<T>? = null
    action({ result = Result.success(it) }, { result = Result.failure(it.toException()) })
    pumpUntil { result != null }
    // Not null here, because pumpUntil fails the test before it returns without a result.
    return result!!
}

internal fun UCError.toException() = IllegalStateException(message, cause)

internal fun Usercentrics.initializeAndWait(): InitialUIValues =
    awaitResult<InitialUIValues> { ok, failed -> initialize(ok, failed) }.getOrThrow()
