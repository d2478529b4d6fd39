import android.os.Looper
import backend.BackendStandIn
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.models.common.InitialUIValues
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The consent SDK as an app uses it, in Robolectric (its Android host here) against the backend
 * stand-in: set up for the GDPR settings, initialize, show the services, accept all, and print the
 * session data.
 */
@RunWith(RobolectricTestRunner::class)
class SdkExample {
    @Test
    fun run() {
        // The backend is stopped in the finally block, so it is stopped even when a step throws.
        val backend = BackendStandIn.start(File("stubs/backend-data"))
        try {
            val sdk = Usercentrics("gdprSettings", null, RuntimeEnvironment.getApplication())
            var initial: InitialUIValues? = null
            // The callbacks run on the main looper, so initial is only set while waitFor idles
            // that looper.
            sdk.initialize({ initial = it }, { error("initialize failed: ${it.message}") })
            waitFor { initial != null }
            println("Initial values: layer ${initial!!.initialLayer}, variant ${initial!!.variant}")
            sdk.getServices()!!.forEach { println("  ${it.name} (${it.categorySlug}): consent ${it.consent.status}") }

            var accepted = false
            sdk.acceptAllServices(callback = { accepted = true })
            // The callback alone is not enough: this also waits until the backend has recorded
            // consents for this controller id.
            waitFor { accepted && backend.consentsHistory(sdk.getControllerId()!!).isNotEmpty() }
            println("After acceptAllServices:")
            sdk.getServices()!!.forEach { println("  ${it.name}: consent ${it.consent.status}") }
            println("User session data: ${sdk.getUserSessionData()}")
        } finally {
            backend.stop()
        }
    }

    /** The SDK calls back on the main looper, which Robolectric keeps paused until it is run. */
    private fun waitFor(done: () -> Boolean) {
        // There is a 20-second deadline, and check below throws if done() is still false after it.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep lets work on other threads advance between idles instead of
            // spinning.
            Thread.sleep(5)
        }
        check(done()) { "no answer within 20 s" }
    }
}
