/*
 * Round-trips a filled consent model through the TC string encoder and decoder and decodes a core
 * string built bit by bit. It also checks that malformed input ends in DecodingError and follows
 * the shared CMP API state through a series of updates. The clock is fixed through
 * TCFDateTimeProvider so the encoded dates can be predicted. CmpApiModel holds shared state, so it
 * is reset before each test. The logger and fake HTTP client at the end serve both test classes.
 */
package com.usercentrics.tcf

import com.usercentrics.tcf.cmpApi.CmpApi
import com.usercentrics.tcf.cmpApi.CmpApiModel
import com.usercentrics.tcf.cmpApi.CmpStatus
import com.usercentrics.tcf.cmpApi.DisplayStatus
import com.usercentrics.tcf.cmpApi.EventStatus
import com.usercentrics.tcf.cmpApi.response.BooleanVectorOrString
import com.usercentrics.tcf.cmpApi.response.TCData
import com.usercentrics.tcf.core.StringOrNumber
import com.usercentrics.tcf.core.TCModel
import com.usercentrics.tcf.core.TCString
import com.usercentrics.tcf.core.errors.DecodingError
import com.usercentrics.tcf.core.log.TCFLogger
import com.usercentrics.tcf.core.model.PurposeRestriction
import com.usercentrics.tcf.core.model.RestrictionType
import com.usercentrics.tcf.core.time.TCFDateTime
import com.usercentrics.tcf.core.time.TCFDateTimeProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import java.util.Base64

/** TC strings and the CMP API state. */
class TCStringTest {
    /**
     * The encoder keeps only the day of this time, so both dates decode to day, 79,545,678 ms
     * earlier.
     */
    private val now = 1_590_012_345_678L
    private val day = 1_589_932_800_000L // 2020-05-20T00:00Z, the start of now's UTC day

    @Before
    fun setUp() {
        // Makes encode stamp created and lastUpdated from now instead of the wall clock.
        TCFDateTimeProvider.set(object : TCFDateTime {
            override fun now() = now
        })
        // The last test checks the shared CMP state field by field, so it must start from reset.
        CmpApiModel.reset()
    }

    /**
     * Each call builds a new model, so a decoded string can be compared with a fresh copy. The
     * model fills every core field vector and both optional vendor segments.
     */
    private fun model() = TCModel().apply {
        cmpId = StringOrNumber.String("7")
        cmpVersion = StringOrNumber.Int(3)
        vendorListVersion = StringOrNumber.Int(42)
        consentLanguage = "de"
        publisherCountryCode = "FR"
        purposeConsents.set(listOf(1, 3))
        purposeLegitimateInterests.set(2)
        specialFeatureOptins.set(1)
        vendorConsents.set(listOf(5) + (600..650)) // shorter as ranges
        vendorLegitimateInterests.set(listOf(2, 4)) // shorter as a bit field
        // Both restrictions apply to purpose 2; the decoded checks show each vendor ends with one
        // restriction type for it.
        publisherRestrictions.add(2, PurposeRestriction(2, RestrictionType.REQUIRE_CONSENT))
        publisherRestrictions.add(4, PurposeRestriction(2, RestrictionType.REQUIRE_CONSENT))
        publisherRestrictions.add(4, PurposeRestriction(2, RestrictionType.REQUIRE_LI)) // moves vendor 4
        vendorsDisclosed.set(1..4)
        vendorsAllowed.set(3)
        // Custom consent 2 adds a publisher segment; with no custom purpose count set, the decoder
        // reports 2, the highest id set.
        publisherCustomConsents.set(2)
    }

    @Test
    fun encodedModelDecodesToTheSameValues() {
        val encoded = TCString.encode(model())
        // Core, disclosed vendors, allowed vendors and publisher segment, joined by dots.
        assertEquals(4, encoded.split(".").size)
        val decoded = TCString.decode(encoded)

        assertEquals(listOf(day, day), listOf(decoded.created, decoded.lastUpdated))
        // policyVersion is never set in the model, yet it decodes as 2.
        assertEquals(listOf(7, 3, 42, 2).map { StringOrNumber.Int(it) },
            listOf(decoded.cmpId, decoded.cmpVersion, decoded.vendorListVersion, decoded.policyVersion))
        // The language was set in lower case and comes back in upper case.
        assertEquals("DE" to "FR", decoded.consentLanguage to decoded.publisherCountryCode)
        val expected = model()
        // Each vector is compared as its list of entries, so every id-value pair and their order
        // must match, not only the ids set.
        listOf<(TCModel) -> Any>(
            { it.purposeConsents }, { it.purposeLegitimateInterests }, { it.specialFeatureOptins },
            { it.vendorConsents }, { it.vendorLegitimateInterests }, { it.vendorsDisclosed }, { it.vendorsAllowed },
            { it.publisherCustomConsents }
        ).forEach { field -> assertEquals((field(expected) as Iterable<*>).toList(), (field(decoded) as Iterable<*>).toList()) }
        assertEquals(2, decoded.numCustomPurposes)
        assertEquals(listOf(2), decoded.publisherRestrictions.getVendors(PurposeRestriction(2, RestrictionType.REQUIRE_CONSENT)))
        assertEquals(listOf(PurposeRestriction(2, RestrictionType.REQUIRE_LI)), decoded.publisherRestrictions.getRestrictions(4))

        // A service-specific model leaves out the disclosed and allowed vendors.
        assertEquals(2, TCString.encode(model().apply { setIsServiceSpecific(true) }).split(".").size)
    }

    @Test
    fun handCheckedCoreStringDecodesToItsFields() {
        // Core fields in order and width. The 36-bit dates count deciseconds, so 15900000000
        // becomes the 1,590,000,000,000 ms checked below. Letters are offsets from A, so E=4 and
        // N=13 give EN. Vendor consents use a bit field of MaxVendorId bits, here 10101 for 1, 3
        // and 5.
        val bits = listOf(
            "000010", // Version 2
            "001110110011101101101011111100000000", // Created 15900000000 ds
            "001110110011101101101011111100000000", // LastUpdated
            "000000000111", // CmpId 7
            "000000000001", // CmpVersion 1
            "000011", // ConsentScreen 3
            "000100001101", // ConsentLanguage E=4 N=13
            "000000101010", // VendorListVersion 42
            "000010", // TcfPolicyVersion 2
            "0", "0", // IsServiceSpecific, UseNonStandardStacks
            "100000000000", // SpecialFeatureOptIns: 1
            "110100000000000000000000", // PurposesConsent: 1, 2, 4
            "010000000000000000000000", // PurposesLITransparency: 2
            "0", // PurposeOneTreatment
            "000011000100", // PublisherCC D=3 E=4
            "0000000000000101", "0", "10101", // vendor consents: MaxVendorId 5, bit field: 1, 3, 5
            "0000000000000000", "0", // vendor LI: MaxVendorId 0
            "000000000000" // NumPubRestrictions 0
        ).joinToString("")
        // Pads with zeros to whole bytes, though these 264 bits already make 33. Each 8-bit group
        // then becomes one byte; going through toInt keeps groups above 127 as their
        // two's-complement bytes.
        val bytes = bits.padEnd((bits.length + 7) / 8 * 8, '0').chunked(8).map { it.toInt(2).toByte() }.toByteArray()

        // URL-safe base64 without padding, as in the encoded strings. With no dot there are no
        // optional segments.
        val model = TCString.decode(Base64.getUrlEncoder().withoutPadding().encodeToString(bytes))

        assertEquals(StringOrNumber.Int(7), model.cmpId)
        assertEquals(StringOrNumber.Int(42), model.vendorListVersion)
        assertEquals(1_590_000_000_000L, model.created)
        assertEquals("EN" to "DE", model.consentLanguage to model.publisherCountryCode)
        // Vectors iterate as id-value pairs; only ids set to true are kept.
        assertEquals(listOf(1, 2, 4), model.purposeConsents.filter { it.second }.map { it.first })
        assertEquals(listOf(1, 3, 5), model.vendorConsents.filter { it.second }.map { it.first })
    }

    /**
     * Both inputs must end in DecodingError rather than any other exception, even when the data
     * runs out mid-core.
     */
    @Test
    fun malformedStringsEndInDecodingError() {
        assertThrows(DecodingError::class.java) { TCString.decode("not a TC string") }
        assertThrows(DecodingError::class.java) { TCString.decode("CPAAAB") } // the core ends early
    }

    @Test
    fun cmpApiUpdateSetsTheSharedState() {
        // The first two arguments become the cmp id and version of the model that an empty string
        // yields, as checked after the second update.
        val api = CmpApi(5, 2, false, null, FakeHttpClient(emptyMap()), TestLogger)
        val encoded = TCString.encode(model())

        // A non-empty string loads the CMP and makes GDPR apply. The string is kept as given, and
        // its decoded model becomes shared, while the display stays disabled.
        api.update(encoded)
        assertEquals(CmpStatus.LOADED, CmpApiModel.cmpStatus)
        assertEquals(DisplayStatus.DISABLED to EventStatus.TC_LOADED, CmpApiModel.displayStatus to CmpApiModel.eventStatus)
        assertEquals(true, CmpApiModel.gdprApplies)
        assertEquals(encoded, CmpApiModel.tcString)
        assertEquals(StringOrNumber.Int(7), CmpApiModel.tcModel!!.cmpId)
        // The vendor maps hold exactly the ids asked for, 1, 2 and 5. Vendor 5 is consented but
        // outside the disclosed vendors 1 to 4. The purpose map runs from 1 to 3, the highest
        // purpose set.
        val data = TCData(listOf(1, 2, 5))
        assertEquals(mapOf("1" to true, "2" to false, "3" to true), (data.purpose.consents as BooleanVectorOrString.MapStringBool).value)
        assertEquals(mapOf("1" to false, "2" to false, "5" to true), (data.vendor.consents as BooleanVectorOrString.MapStringBool).value)
        assertEquals(mapOf("1" to true, "2" to true, "5" to false), (data.outOfBand!!.disclosedVendors as BooleanVectorOrString.MapStringBool).value)

        // An empty string with the UI shown replaces the model with one carrying the constructor's
        // cmp id 5 and version 2.
        api.update("", uiVisible = true)
        assertEquals(DisplayStatus.VISIBLE to EventStatus.CMP_UI_SHOWN, CmpApiModel.displayStatus to CmpApiModel.eventStatus)
        assertEquals(StringOrNumber.Int(5) to StringOrNumber.Int(2), CmpApiModel.tcModel!!.cmpId to CmpApiModel.tcModel!!.cmpVersion)

        // Once the UI, visible before, is no longer shown, the update reports the user action as
        // complete.
        api.update("")
        assertEquals(DisplayStatus.HIDDEN to EventStatus.USER_ACTION_COMPLETE, CmpApiModel.displayStatus to CmpApiModel.eventStatus)

        // null means GDPR does not apply, and the shared model is cleared.
        api.update(null)
        assertEquals(false, CmpApiModel.gdprApplies)
        assertNull(CmpApiModel.tcModel)
    }
}

/** GVL only logs its failures, so they are shown here. */
internal object TestLogger : TCFLogger {
    /**
     * Debug and warning output is dropped.
     */
    override fun debug(message: String, throwable: Throwable?) {}
    override fun warning(message: String, throwable: Throwable?) {}
    /**
     * The throwable may be null, since the fake client fails with null.
     */
    override fun error(message: String, throwable: Throwable?) = System.err.println("$message: $throwable")
}

/** Serves files by url and records the urls asked for; an unknown url fails. */
internal class FakeHttpClient(private val files: Map<String, String>) : TCFHttpClient {
    /**
     * Every get url in call order, served or not; GVLTest compares this list.
     */
    val requested = mutableListOf<String>()

    /**
     * Each post fails with a null throwable.
     */
    override fun post(url: String, body: String, headers: Map<String, String>, onSuccess: (String) -> Unit, onError: (Throwable?) -> Unit) =
        onError(null)

    override fun get(url: String, params: Map<String, String>, onSuccess: (String) -> Unit, onError: (Throwable?) -> Unit) {
        requested.add(url)
        // Calls back before get returns, so callers see the result at once; an unknown url fails
        // with null rather than throwing.
        files[url]?.let(onSuccess) ?: onError(null)
    }
}
