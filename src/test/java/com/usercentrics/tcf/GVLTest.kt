/*
 * Checks the vendor-list loader against a fake HTTP client that answers inside each get call from
 * a fixed url map and records the urls asked for. Because of that, a load has ended by the time
 * its constructor returns. Before each test the loader's shared list and language caches are
 * cleared and its base url is pointed at the fake host. After that, a list loaded once is served
 * from cache and makes no second request. Language changes fetch a per-language purposes file. The
 * last test reaches the same lists through the CMP API's command responder.
 */
package com.usercentrics.tcf

import com.usercentrics.tcf.cmpApi.CallResponder
import com.usercentrics.tcf.cmpApi.CmpApi
import com.usercentrics.tcf.cmpApi.response.InAppTCData
import com.usercentrics.tcf.cmpApi.response.TCData
import com.usercentrics.tcf.core.GVL
import com.usercentrics.tcf.core.errors.GVLError
import com.usercentrics.tcf.core.model.gvl.VendorList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Locale

/** The Global Vendor List. */
class GVLTest {
    /**
     * One body serves any version. Vendor 1 is the only one with legitimate-interest, flexible and
     * special purposes and features. Vendor 2 takes consent purposes 1 and 2 and special feature
     * 1. Vendor 3 carries a deletedDate, so a loaded list keeps only vendors 1 and 2.
     */
    private fun vendorList(version: Int) = """{"gvlSpecificationVersion":2,"vendorListVersion":$version,"tcfPolicyVersion":2,
        "lastUpdated":"2020-05-20T16:00:00Z","stacks":{},
        "purposes":{"1":{"id":1,"name":"Store","description":"d"},"2":{"id":2,"name":"Ads","description":"d"}},
        "specialPurposes":{"1":{"id":1,"name":"Security","description":"d"}},
        "features":{"1":{"id":1,"name":"Match","description":"d"}},
        "specialFeatures":{"1":{"id":1,"name":"Geo","description":"d"},"2":{"id":2,"name":"Scan","description":"d"}},
        "vendors":{
          "1":{"id":1,"name":"A","purposes":[1],"legIntPurposes":[2],"flexiblePurposes":[2],"specialPurposes":[1],"features":[1],"specialFeatures":[2]},
          "2":{"id":2,"name":"B","purposes":[1,2],"specialFeatures":[1]},
          "3":{"id":3,"name":"C","purposes":[1],"deletedDate":"2020-01-01T00:00:00Z"}}}"""

    /**
     * Version 4 is absent, so its get fails; version 5 is served but holds no list. The de file
     * renames purpose 1, the es file is not JSON, and fr and it are absent.
     */
    private val client = FakeHttpClient(mapOf(
        "https://gvl.test/vendor-list.json" to vendorList(7),
        "https://gvl.test/archives/vendor-list-v6.json" to vendorList(6),
        "https://gvl.test/archives/vendor-list-v5.json" to "{}",
        "https://gvl.test/purposes-de.json" to """{"purposes":{"1":{"id":1,"name":"Speichern","description":"d"}}}""",
        "https://gvl.test/purposes-es.json" to "not json"
    ))

    /**
     * The caches are static while the client is new for each test instance. Without clearing them,
     * a list cached by an earlier test would be served with no request, and the recorded urls
     * would differ.
     */
    @Before
    fun setUp() {
        GVL.emptyCache(null)
        GVL.emptyLanguageCache(null)
        GVL.setBaseUrl("https://gvl.test")
    }

    /**
     * The fake client has already called back when readyPromise gets its callback, so the callback
     * must run at once for the assert to pass.
     */
    private fun load(version: Int? = null) = GVL(client, TestLogger, version).apply {
        var ready = false
        readyPromise { ready = true }
        assertTrue(ready)
    }

    @Test
    fun loadsTheLatestAndANumberedListOnceEach() {
        // Each list's second load adds no url, so the recorded list holds exactly one request per
        // version.
        assertEquals(7, load().vendorListVersion)
        assertEquals(setOf("1", "2"), load().vendors!!.keys) // the deleted vendor is left out
        assertEquals(6, load(6).vendorListVersion)
        load(6)
        assertEquals(listOf("https://gvl.test/vendor-list.json", "https://gvl.test/archives/vendor-list-v6.json"), client.requested)
    }

    @Test
    fun answersWhichVendorsDeclareWhat() {
        val gvl = load()
        assertEquals(setOf("1", "2"), gvl.getVendorsWithConsentPurpose(1).keys)
        assertEquals(setOf("1"), gvl.getVendorsWithLegIntPurpose(2).keys)
        assertEquals(setOf("1"), gvl.getVendorsWithFlexiblePurpose(2).keys)
        assertEquals(setOf("1"), gvl.getVendorsWithSpecialPurpose(1).keys)
        assertEquals(setOf("1"), gvl.getVendorsWithFeature(1).keys)
        assertEquals(setOf("2"), gvl.getVendorsWithSpecialFeature(1).keys)

        // Vendor 3 is deleted, so narrowing to 2 and 3 leaves only vendor 2, and the lookups after
        // it see only the narrowed set.
        gvl.narrowVendorsTo(listOf(2, 3))
        assertEquals(setOf("2"), gvl.vendors!!.keys)
        assertEquals(setOf("2"), gvl.getVendorsWithConsentPurpose(1).keys)
    }

    @Test
    fun changesLanguageAndRefusesTheIabHost() {
        val gvl = load()
        gvl.changeLanguage("de", {}, { throw it })
        // The language is kept in upper case, and the de file replaces purpose 1's name.
        assertEquals("DE" to "Speichern", gvl.language to gvl.purposes!!["1"]!!.name)

        var error: GVLError? = null
        gvl.changeLanguage("xx", {}, { error = it })
        assertEquals("unsupported language xx", error!!.message)

        // Setting a base url on that host fails with a GVLError at once.
        assertThrows(GVLError::class.java) { GVL.setBaseUrl("https://vendorlist.consensu.org/v2/") }
    }

    @Test
    fun aFailedLoadOrLanguageChangeCallsBackAndKeepsTheLanguage() {
        // Whether the get fails or the body holds no list, readyPromise still calls back, but the
        // loader stays not ready.
        for (version in listOf(4, 5)) { // not served; served but no vendor list
            val gvl = GVL(client, TestLogger, version)
            var called = false
            gvl.readyPromise { called = true }
            assertEquals(true to false, called to gvl.getIsReady())
        }
        val gvl = load()
        val errors = mutableListOf<String?>()
        // Both fr calls report their own failure, each naming the url that failed.
        repeat(2) { gvl.changeLanguage("fr", { errors.add(null) }, { errors.add(it.message) }) }
        // The es file is served but is not JSON; only that the error callback runs is checked.
        gvl.changeLanguage("es", { errors.add(null) }, { errors.add("es") })
        val device = Locale.getDefault()
        Locale.setDefault(Locale("tr"))
        try {
            gvl.changeLanguage("it", { errors.add(null) }, { errors.add(it.message) })
        } finally {
            // Restored so later tests run under the usual default locale.
            Locale.setDefault(device)
        }
        val failed = { lang: String -> "GET https://gvl.test/purposes-$lang.json failed" }
        assertEquals(listOf(failed("fr"), failed("fr"), "es", failed("it")), errors)
        // None of the failed changes moved the list off English or its original names.
        assertEquals("EN" to "Store", gvl.language to gvl.purposes!!["1"]!!.name)
    }

    @Test
    fun cmpApiAnswersTCDataAndLoadsAnotherVendorListVersion() {
        // An empty TC string fills the shared CMP state before the responder is asked.
        CmpApi(5, 2, false, null, client, TestLogger).update("")
        val responder = CallResponder(null, client, TestLogger)
        val answers = mutableListOf<List<Any?>?>()
        // Each callback gets a list of the answer and a success flag; the parameter list holds one
        // null.
        for (command in listOf("getTCData", "getInAppTCData")) responder.apiCall(command, 2, { answers.add(it) }, listOf(null))
        // Version 6 is served from the archive, but 9 is not, so its flag is false.
        for (version in listOf(6, 9)) responder.apiCall("getVendorList", 2, { answers.add(it) }, listOf(version))
        assertEquals(listOf(true, true, true, false), answers.map { it!![1] })
        assertEquals(listOf(TCData::class, InAppTCData::class), answers.take(2).map { it!![0]!!::class })
        assertEquals(6, (answers[2]!![0] as VendorList).vendorListVersion)
    }
}
