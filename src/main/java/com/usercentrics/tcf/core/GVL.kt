/*
 * Holds a Global Vendor List and its declarations (purposes, special purposes, features, special
 * features, stacks and vendors), taken from a passed VendorList, from a cache shared by all
 * instances, or fetched as JSON from the companion's baseUrl. The constructor picks the source;
 * when a fetch is needed, nothing happens until readyPromise is called with a callback, and
 * fetchJson then parses the text through parseFetchedVendorList and hands it to populate. populate
 * copies the declarations, rebuilds the per-purpose and per-feature vendor-id indexes through
 * mapVendors, marks the instance ready, and stores snapshots in the companion's CACHE and
 * LANGUAGE_CACHE. The getVendorsWith* queries read those indexes, so they need an instance that a
 * VendorList has populated; changeLanguage swaps only the declaration maps.
 */
package com.usercentrics.tcf.core

import com.usercentrics.tcf.TCFHttpClient
import com.usercentrics.tcf.core.errors.GVLError
import com.usercentrics.tcf.core.log.TCFLogger
import com.usercentrics.tcf.core.model.ConsentLanguages
import com.usercentrics.tcf.core.model.gvl.ByPurposeVendorMap
import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.Feature
import com.usercentrics.tcf.core.model.gvl.Purpose
import com.usercentrics.tcf.core.model.gvl.Stack
import com.usercentrics.tcf.core.model.gvl.Vendor
import com.usercentrics.tcf.core.model.gvl.VendorList
import kotlinx.serialization.Serializable

/**
 * Holds the Global Vendor List (GVL). Either a vendor list or a version number to fetch
 * can be given; without either the latest vendor list is used.
 */
data class GVL(
    private val tcfHttpClient: TCFHttpClient,
    private val logger: TCFLogger,
    var versionOrVendorList: Any? = null,
    override var lastUpdated: String? = null,
    override var gvlSpecificationVersion: Int? = null,
    override var vendorListVersion: Int? = null,
    override var tcfPolicyVersion: Int? = null,
    override var vendors: MutableMap<String, Vendor>? = null,
    override var features: MutableMap<String, Feature>? = null,
    override var purposes: MutableMap<String, Purpose>? = null,
    override var specialFeatures: MutableMap<String, Feature>? = null,
    override var specialPurposes: MutableMap<String, Purpose>? = null,
    override var stacks: MutableMap<String, Stack>? = null
) : VendorList(null, null, null, null, null, null, null, null, null, null) {

    /**
     * Wraps tcfHttpClient; fetchJson and changeLanguage call its fetch, whose results arrive
     * through the onSuccess and onError lambdas passed to it.
     */
    private val jsonClient: Json = Json(tcfHttpClient)
    /**
     * ignoreUnknownKeys lets each Parsed* class decode only its own top-level key from the full
     * GVL document and skip all the other keys.
     */
    private val parser = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
    /**
     * These indexes map a purpose or feature id, as a string, to vendor ids. mapVendors rebuilds
     * them and getFilteredVendors reads them, so any query before a VendorList populate fails on
     * an uninitialized lateinit.
     */
    private lateinit var byPurposeVendorMap: MutableMap<String, ByPurposeVendorMap>
    private lateinit var bySpecialPurposeVendorMap: MutableMap<String, MutableSet<Int>>
    private lateinit var byFeatureVendorMap: MutableMap<String, MutableSet<Int>>
    private lateinit var bySpecialFeatureVendorMap: MutableMap<String, MutableSet<Int>>
    /**
     * Upper-case code, compared against upper-cased requests in changeLanguage and used as the
     * LANGUAGE_CACHE key.
     */
    private var currentLanguage: String = DEFAULT_LANGUAGE
    /**
     * Every init branch assigns this; it either calls onReady at once or fetches first and then
     * calls onReady.
     */
    var readyPromise: (() -> Unit) -> Unit

    // Current vendor ids
    lateinit var vendorIds: Set<Int>
    /**
     * Every vendor from the last VendorList populate; mapVendors(null) takes its keys as the id
     * set, while vendors itself may be narrowed.
     */
    private lateinit var fullVendorList: Map<String, Vendor>
    /**
     * Set only when the latest file is to be fetched, so populate then also stores the result
     * under LATEST_CACHE_KEY.
     */
    private var isLatest: Boolean = false
    /**
     * Only populate with a VendorList sets this; language changes never touch it.
     */
    private var isReady: Boolean = false

    // Uses the given vendor list, a cached one or fetches it, depending on versionOrVendorList
    init {
        // The URL is read once here, so the fetch lambdas below keep this value even if setBaseUrl
        // is called later.
        val constructorUrl = baseUrl
        currentLanguage = DEFAULT_LANGUAGE

        // A passed VendorList needs no URL, so this branch comes before the baseUrl check.
        if (versionOrVendorList is VendorList) {
            populate(versionOrVendorList as Declarations)
            readyPromise = { onReady -> onReady() }
        } else if (constructorUrl.isBlank()) {
            throw GVLError("must specify GVL.baseUrl before loading GVL json")
        } else if ((versionOrVendorList is Int) && versionOrVendorList as Int > 0) {
            val versionInt = versionOrVendorList as Int
            if (CACHE.containsKey(versionInt)) {
                populate(CACHE[versionInt] as Declarations)
                readyPromise = { onReady -> onReady() }
            } else {
                // Example: with baseUrl "base/" and version 42 the URL is
                // "base/archives/vendor-list-v42.json".
                val url = "$constructorUrl${versionedFilename.replace(
                    "[VERSION]",
                    versionInt.toString()
                )}"
                // Nothing is fetched until readyPromise is invoked; each invocation fetches again.
                // A failed fetch also calls onReady, with getIsReady() still false.
                readyPromise =
                    { onReady: () -> Unit ->
                        fetchJson(url, { onReady() }, { onReady() })
                    }
            }
        } else {
            // Found only if an earlier instance fetched the latest list, since populate stores it
            // under this key when isLatest is set.
            if (CACHE.containsKey(LATEST_CACHE_KEY)) {
                populate(CACHE[LATEST_CACHE_KEY] as Declarations)
                readyPromise = { onReady -> onReady() }
            } else {
                // Must be set before readyPromise runs so that populate also caches the result as
                // the latest list.
                isLatest = true
                readyPromise =
                    { onReady: () -> Unit ->
                        fetchJson("$constructorUrl$latestFilename", { onReady() }, { onReady() })
                    }
            }
        }
    }

    /**
     * False until a VendorList has been populated, so a readyPromise callback can tell a
     * successful fetch from a failed one.
     */
    fun getIsReady(): Boolean = isReady

    val language: String
        get() = currentLanguage

    // Caches the declarations of the current language
    private fun cacheLanguage() {
        // Only the first declarations seen for a language are stored; later calls for the same
        // language leave the entry as it is. The entry carries no vendors or version fields.
        if (!LANGUAGE_CACHE.containsKey(currentLanguage)) {
            LANGUAGE_CACHE[currentLanguage] = object : VendorList(
                lastUpdated = null,
                gvlSpecificationVersion = null,
                vendorListVersion = null,
                tcfPolicyVersion = null,
                vendors = null,
                purposes = this@GVL.purposes,
                specialPurposes = this@GVL.specialPurposes,
                features = this@GVL.features,
                specialFeatures = this@GVL.specialFeatures,
                stacks = this@GVL.stacks
            ) {}
        }
    }

    /**
     * Fetches the GVL json from the given url
     */
    private fun fetchJson(url: String, onSuccess: () -> Unit, onError: (GVLError) -> Unit) {
        // Covers errors thrown by fetch before it returns, which the callbacks below would not
        // see.
        try {
            jsonClient.fetch(url,
                onSuccess = { jsonContent ->
                    try {
                        // Parse or populate failures are logged and reported through onError.
                        val parsedVendorList = parseFetchedVendorList(jsonContent)
                        // A Declarations-only result is impossible here, as parseFetchedVendorList
                        // always builds a VendorList, so populate takes its full path.
                        populate(parsedVendorList)
                    } catch (t: Throwable) {
                        logger.error("Failed while trying to parse GVL json", t)
                        // Returning from the lambda skips onSuccess, so the caller gets exactly
                        // one callback.
                        return@fetch onError(GVLError(t.message ?: "Failed while trying to parse GVL json"))
                    }
                    onSuccess()
                },
                onError = { err ->
                    logger.error("Failed while trying to fetch GVL json", err)
                    onError(GVLError(err.message ?: "Failed while trying to fetch GVL json"))
                }
            )
        } catch (t: Throwable) {
            // Catches exceptions thrown synchronously by fetch; asynchronous errors reach onError
            // above.
            onError(GVLError(t.message ?: "Unknown Error on fetchJson method"))
        }
    }

    /**
     * Builds a new snapshot from the current fields on each access; populate stores these
     * snapshots in CACHE.
     */
    val json: VendorList
        get() = object : VendorList(
            lastUpdated = this@GVL.lastUpdated,
            gvlSpecificationVersion = this@GVL.gvlSpecificationVersion,
            vendorListVersion = this@GVL.vendorListVersion,
            tcfPolicyVersion = this@GVL.tcfPolicyVersion,
            vendors = this@GVL.vendors,
            purposes = this@GVL.purposes,
            specialPurposes = this@GVL.specialPurposes,
            features = this@GVL.features,
            specialFeatures = this@GVL.specialFeatures,
            stacks = this@GVL.stacks
        ) {}

    /**
     * Example: "de" is upper-cased to "DE" for the support check, the comparison with
     * currentLanguage and the cache lookup. A supported, unchanged language calls onSuccess with
     * no work; an unsupported one calls onError.
     */
    fun changeLanguage(lang: String, onSuccess: () -> Unit, onError: (GVLError) -> Unit) {
        val langUpper = lang.uppercase()
        // consentLanguages is checked with the upper-cased code, so the check does not depend on
        // the case the caller uses.
        if (consentLanguages.has(langUpper)) {
            if (langUpper != currentLanguage) {
                // Set only once the declarations are in the new language, so a failed fetch keeps
                // the old code and a retry fetches again.
                if (LANGUAGE_CACHE.containsKey(langUpper)) {
                    currentLanguage = langUpper
                    val cachedLang = LANGUAGE_CACHE[currentLanguage] as Declarations
                    // Verify the cached language is not empty before assigning it
                    if (cachedLang.purposes!!.isNotEmpty()) purposes = cachedLang.purposes
                    if (cachedLang.specialPurposes!!.isNotEmpty()) specialPurposes =
                        cachedLang.specialPurposes
                    if (cachedLang.features!!.isNotEmpty()) features = cachedLang.features
                    if (cachedLang.specialFeatures!!.isNotEmpty()) specialFeatures =
                        cachedLang.specialFeatures
                    if (cachedLang.stacks!!.isNotEmpty()) stacks = cachedLang.stacks
                    onSuccess()
                } else {
                    // The URL uses lang as given: "fr" yields baseUrl followed by
                    // "purposes-fr.json".
                    val url =
                        "${baseUrl}${languageFilename.replace("[LANG]", lang)}"

                    jsonClient.fetch(url,
                        onSuccess = { jsonContent ->
                            val cachedLang = try {
                                // A parse failure returns through onError before currentLanguage
                                // changes, so the instance keeps its old language and
                                // declarations.
                                kotlinx.serialization.json.Json {
                                    ignoreUnknownKeys = true
                                }.decodeFromString(Declarations.serializer(), jsonContent)
                            } catch (e: Exception) {
                                return@fetch onError(GVLError(e.message ?: "Failed while trying to parse $url"))
                            }
                            currentLanguage = langUpper
                            populate(cachedLang)
                            cacheLanguage()
                            onSuccess()
                        },
                        onError = { error -> onError(GVLError(error.message ?: "")) }
                    )
                }
            } else {
                // Already in this language; nothing to load.
                onSuccess()
            }
        } else {
            // The message uses lang as the caller passed it, not the upper-cased form.
            onError(GVLError("unsupported language $lang"))
        }
    }

    /**
     * Declarations from a language file replace only the five declaration maps. A VendorList also
     * sets the version fields and vendors, rebuilds the indexes, marks the instance ready and
     * stores it in CACHE.
     */
    private fun populate(declarations: Declarations) {
        this.purposes = declarations.purposes
        this.specialPurposes = declarations.specialPurposes
        this.features = declarations.features
        this.specialFeatures = declarations.specialFeatures
        this.stacks = declarations.stacks

        if (declarations is VendorList) {
            this.gvlSpecificationVersion = declarations.gvlSpecificationVersion
            this.tcfPolicyVersion = declarations.tcfPolicyVersion
            this.vendorListVersion = declarations.vendorListVersion
            this.lastUpdated = declarations.lastUpdated
            this.vendors = declarations.vendors
            // Requires the list to carry vendors; a null map throws here, before isReady is set.
            this.fullVendorList = declarations.vendors!!
            // Passing null indexes every vendor in the new list.
            mapVendors(null)
            this.isReady = true
            if (this.isLatest) {
                CACHE[LATEST_CACHE_KEY] = this.json
            }
            // Each version is stored once and the first snapshot wins; the !! requires a
            // vendorListVersion in the list.
            if (!CACHE.containsKey(this.vendorListVersion)) {
                CACHE[this.vendorListVersion!!] = this.json
            }
        }
        // Runs on both paths, so the first declarations loaded for currentLanguage become that
        // language's cache entry.
        cacheLanguage()
    }

    /**
     * Scans vendorsList to populate maps
     */
    private fun mapVendors(vendorIds: List<Int>?) {
        // Fresh maps on every call, so a narrowing never keeps ids from an earlier mapping.
        this.byPurposeVendorMap = mutableMapOf()
        this.byPurposeVendorMap = mutableMapOf()
        this.bySpecialPurposeVendorMap = mutableMapOf()
        this.byFeatureVendorMap = mutableMapOf()
        this.bySpecialFeatureVendorMap = mutableMapOf()

        // Seeds one empty entry per declared id; a vendor's reference to an id with no entry is
        // dropped by the ?. calls below. The !! requires each declaration map to be non-null.
        this.purposes!!.forEach { (id, _) ->
            this.byPurposeVendorMap[id] =
                ByPurposeVendorMap(mutableSetOf(), mutableSetOf(), mutableSetOf())
        }

        this.specialPurposes!!.forEach { (id, _) ->
            this.bySpecialPurposeVendorMap[id] = mutableSetOf()
        }

        this.features!!.forEach { (id, _) ->
            this.byFeatureVendorMap[id] = mutableSetOf()
        }

        this.specialFeatures!!.forEach { (id, _) ->
            this.bySpecialFeatureVendorMap[id] = mutableSetOf()
        }

        // Example: with null and fullVendorList keys "1" and "8" the set is {1, 8}; a key that is
        // not an integer throws NumberFormatException.
        this.vendorIds = (vendorIds ?: this.fullVendorList.keys.map { it.toInt() }).toSet()

        val vendors = mutableMapOf<String, Vendor>()

        // Ids are looked up in the current vendors map; an absent id or a vendor with a
        // deletedDate is skipped, so it is neither indexed nor kept.
        this.vendorIds.forEach { vendorId ->
            val vendor = this.vendors!![vendorId.toString()]

            if (vendor != null && vendor.deletedDate == null) {
                vendor.purposes.forEach {
                    this.byPurposeVendorMap[it.toString()]
                        ?.consent
                        ?.add(vendorId)
                }

                vendor.specialPurposes.forEach {
                    this.bySpecialPurposeVendorMap[it.toString()]
                        ?.add(vendorId)
                }

                vendor.legIntPurposes.forEach {
                    this.byPurposeVendorMap[it.toString()]
                        ?.legInt
                        ?.add(vendorId)
                }

                // flexiblePurposes is nullable, unlike the other vendor lists here, so it is
                // checked before the loop.
                if (!vendor.flexiblePurposes.isNullOrEmpty()) {
                    vendor.flexiblePurposes?.forEach {
                        this.byPurposeVendorMap[it.toString()]
                            ?.flexible
                            ?.add(vendorId)
                    }
                }

                vendor.features.forEach {
                    this.byFeatureVendorMap[it.toString()]
                        ?.add(vendorId)
                }

                vendor.specialFeatures.forEach {
                    this.bySpecialFeatureVendorMap[it.toString()]
                        ?.add(vendorId)
                }

                vendors.put(vendorId.toString(), vendor)
            }
        }

        // Replaces vendors with only the active vendors that were indexed, so later lookups and
        // narrowings see this subset.
        this.vendors = vendors
    }

    /**
     * An unknown subType throws GVLError; an id with no entry in the chosen index fails on !! with
     * a NullPointerException.
     */
    @Throws(GVLError::class)
    private fun getFilteredVendors(
        filterBy: String,
        id: Int,
        subType: String?,
        special: Boolean?
    ): MutableMap<String, Vendor> {
        // Only the "purpose" filter with a subType reads byPurposeVendorMap; every other call
        // falls through to the special purpose and feature maps.
        val subset = if (filterBy == "purpose" && subType != null) {
            // Each subType reads one set from the same ByPurposeVendorMap entry, which mapVendors
            // filled from consent, legInt or flexible purposes.
            when (subType) {
                "flexible" -> this.byPurposeVendorMap[id.toString()]?.flexible!!
                "consent" -> this.byPurposeVendorMap[id.toString()]?.consent!!
                "legInt" -> this.byPurposeVendorMap[id.toString()]?.legInt!!
                else -> throw GVLError("Unknown subType on getFilteredVendors: $subType")
            }
        } else {
            // getVendorsWithSpecialPurpose passes special = true with no subType, so it lands here
            // and reads the special purpose map.
            if (special == true) {
                // Special purposes use "purpose", and special features use "feature" with special
                // = true.
                if (filterBy == "purpose") {
                    this.bySpecialPurposeVendorMap[id.toString()]!!
                } else {
                    this.bySpecialFeatureVendorMap[id.toString()]!!
                }
            } else {
                // With special false or null, both branches read byFeatureVendorMap;
                // getVendorsWithFeature passes null and lands here.
                if (special == false) {
                    this.byFeatureVendorMap[id.toString()]!!
                } else {
                    this.byFeatureVendorMap[id.toString()]!!
                }
            }
        }
        val vendors = mutableMapOf<String, Vendor>()
        // Each set holds only ids that mapVendors also put into vendors, so the !! lookup finds a
        // Vendor while both stay unchanged.
        subset.forEach { vendorId ->
            vendors.put(vendorId.toString(), this.vendors!![vendorId.toString()]!!)
        }

        // The result is a new map, so changes to it leave the instance's vendors untouched.
        return vendors
    }

    /**
     * Returns vendors that have declared a |purposeId| as a purpose that requires consent
     */
    @Throws(GVLError::class)
    fun getVendorsWithConsentPurpose(purposeId: Int): MutableMap<String, Vendor> =
        getFilteredVendors("purpose", purposeId, "consent", null)

    /**
     * Returns vendors that have declared a |purposeId| as a purpose that requires legitimate interest
     */
    @Throws(GVLError::class)
    fun getVendorsWithLegIntPurpose(purposeId: Int): MutableMap<String, Vendor> =
        getFilteredVendors("purpose", purposeId, "legInt", null)

    /**
     * Returns vendors that have declared a |purposeId| as a flexible purpose,
     * meaning it can be switched between consent and leg int
     */
    @Throws(GVLError::class)
    fun getVendorsWithFlexiblePurpose(purposeId: Int): MutableMap<String, Vendor> =
        getFilteredVendors("purpose", purposeId, "flexible", null)

    /**
     * Returns vendors that have declared a |purposeId| as a special purpose
     */
    @Throws(GVLError::class)
    fun getVendorsWithSpecialPurpose(purposeId: Int): MutableMap<String, Vendor> =
        getFilteredVendors("purpose", purposeId, null, true)

    /**
     * Returns vendors that have declared a |featureId| as a feature
     */
    @Throws(GVLError::class)
    fun getVendorsWithFeature(featureId: Int): MutableMap<String, Vendor> =
        getFilteredVendors("feature", featureId, null, null)

    /**
     * Returns vendors that have declared a |featureId| as a special feature
     */
    @Throws(GVLError::class)
    fun getVendorsWithSpecialFeature(featureId: Int): MutableMap<String, Vendor> =
        getFilteredVendors("feature", featureId, null, true)

    // Narrows the vendor list to a subset
    fun narrowVendorsTo(vendorIds: List<Int>) {
        // Example: narrowVendorsTo(listOf(2, 5)) indexes only vendors 2 and 5 if present in the
        // current vendors; after that every getVendorsWith* query returns at most those two.
        this.mapVendors(vendorIds)
    }

    // Parses the fetched GVL JSON into a vendor list
    private fun parseFetchedVendorList(vendorList: String): VendorList {
        // Each decode reads the whole string again and keeps one key; a missing purposes, vendors
        // or other required map throws, and fetchJson catches it and reports it through onError.
        val baseParams: ParsedBaseParams =
            parser.decodeFromString(ParsedBaseParams.serializer(), vendorList)
        val purposes: ParsedPurposes =
            parser.decodeFromString(ParsedPurposes.serializer(), vendorList)
        val specialPurposes: ParsedSpecialPurposes =
            parser.decodeFromString(ParsedSpecialPurposes.serializer(), vendorList)
        val features: ParsedFeatures =
            parser.decodeFromString(ParsedFeatures.serializer(), vendorList)
        val specialFeatures: ParsedSpecialFeatures =
            parser.decodeFromString(ParsedSpecialFeatures.serializer(), vendorList)
        val stacks: ParsedStacks =
            parser.decodeFromString(ParsedStacks.serializer(), vendorList)
        val vendors: ParsedVendors =
            parser.decodeFromString(ParsedVendors.serializer(), vendorList)

        // Passes the maps on to populate without checks; any emptiness or null handling happens
        // there.
        return object : VendorList(
            lastUpdated = baseParams.lastUpdated,
            gvlSpecificationVersion = baseParams.gvlSpecificationVersion,
            vendorListVersion = baseParams.vendorListVersion,
            tcfPolicyVersion = baseParams.tcfPolicyVersion,
            vendors = vendors.vendors,
            purposes = purposes.purposes,
            features = features.features,
            specialFeatures = specialFeatures.specialFeatures,
            specialPurposes = specialPurposes.specialPurposes,
            stacks = stacks.stacks
        ) {}
    }

    /**
     * All fields have null defaults, so a document without version fields still decodes; populate
     * then fails on the !! for vendorListVersion.
     */
    @Serializable
    data class ParsedBaseParams(
        var lastUpdated: String? = null,
        var gvlSpecificationVersion: Int? = null,
        var vendorListVersion: Int? = null,
        var tcfPolicyVersion: Int? = null
    )

    /**
     * The map has no default, so a document without this key fails to decode.
     */
    @Serializable
    data class ParsedPurposes(
        var purposes: MutableMap<String, Purpose>
    )

    @Serializable
    data class ParsedSpecialPurposes(
        var specialPurposes: MutableMap<String, Purpose>
    )

    @Serializable
    data class ParsedFeatures(
        var features: MutableMap<String, Feature>
    )

    @Serializable
    data class ParsedSpecialFeatures(
        var specialFeatures: MutableMap<String, Feature>
    )

    @Serializable
    data class ParsedStacks(
        var stacks: MutableMap<String, Stack>
    )

    @Serializable
    data class ParsedVendors(
        var vendors: MutableMap<String, Vendor>
    )

    /**
     * This state is shared by every GVL instance in the process: one base URL and caches keyed by
     * version and language.
     */
    companion object {
        private var baseUrl: String = ""
        /**
         * Zero is never a valid version for the versioned branch, which needs a positive Int, so
         * the latest list cannot clash with a version entry.
         */
        private var LATEST_CACHE_KEY: Int = 0
        /**
         * Holds declarations per upper-case language code, filled by cacheLanguage.
         */
        private var LANGUAGE_CACHE: MutableMap<String, VendorList> = mutableMapOf()
        /**
         * Holds VendorList snapshots by version, plus the latest list under LATEST_CACHE_KEY.
         */
        private var CACHE: MutableMap<Int, VendorList> = mutableMapOf()

        // If an improper baseUrl has been provided then throw and Error
        fun setBaseUrl(url: String) {
            // The check runs on the raw argument, before a trailing slash is added.
            if (url.contains(Regex("^https?:\\/\\/vendorlist\\.consensu\\.org\\/"))) {
                throw GVLError("Invalid baseUrl!  You may not pull directly from vendorlist.consensu.org and must provide your own cache")
            }
            // Example: "a/gvl" becomes "a/gvl/", and "a/gvl/" stays as is; an empty string stays
            // empty, so later construction without a VendorList throws.
            baseUrl = if (url.isNotEmpty() && url.last() != '/') "$url/" else url
        }

        /**
         * [VERSION] is replaced with the requested version number in the constructor.
         */
        const val versionedFilename = "archives/vendor-list-v[VERSION].json"

        /**
         * [LANG] is replaced in changeLanguage; both file names are mutable and read when a URL is
         * built.
         */
        var languageFilename = "purposes-[LANG].json"
        var latestFilename = "vendor-list.json"
        val DEFAULT_LANGUAGE = "EN"
        val consentLanguages = ConsentLanguages

        // Empties cache and returns true if successful.
        // The language cache can be emptied globally or for a certain language.
        fun emptyLanguageCache(lang: String?): Boolean {
            var success = true
            // Null or blank on a non-empty cache clears every language and returns true; null on
            // an empty cache falls through and returns false.
            if ((lang == null || lang.isBlank()) && LANGUAGE_CACHE.isNotEmpty()) {
                LANGUAGE_CACHE = mutableMapOf()
            } else {
                // A supported code returns true even when that language was not cached; an
                // unsupported one returns false.
                if (lang is String && consentLanguages.has(lang.uppercase())) {
                    LANGUAGE_CACHE.remove(lang.uppercase())
                } else {
                    success = false
                }
            }
            return success
        }

        /**
         * Null clears every version; a positive version is removed and returns true even if
         * absent.
         */
        fun emptyCache(version: Int?): Boolean {
            var success = true
            if (version != null && version > 0) {
                CACHE.remove(version)
            } else if (version == null) {
                CACHE = mutableMapOf()
            } else {
                success = false
            }
            return success
        }
    }
}
