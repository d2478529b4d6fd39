/*
 * Works out the user's country once per instance, when the companion factory creates it. A stored
 * cache entry is tried first, unless caching is disabled. If that yields no usable country, the
 * country API is asked, and a successful reply is written back to the cache. The EU, US and
 * California checks read the resolved country, so they return meaningful results only after
 * resolution has filled it in.
 */
package com.usercentrics.sdk.services.location

import com.usercentrics.sdk.core.json.JsonFactory
import com.usercentrics.sdk.core.time.ITimeMachine
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.models.location.Constants
import com.usercentrics.sdk.models.location.CountryData
import com.usercentrics.sdk.models.location.UserCountry
import com.usercentrics.sdk.services.api.UserCountryApi
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage
import com.usercentrics.sdk.utils.tryToDecodeFromString

import kotlinx.serialization.json.Json

internal class Location private constructor(
    private val locationApi: UserCountryApi,
    private val storage: DeviceStorage,
    private val noCacheFlag: Boolean,
    private val logger: UCLogger,
    private val timeMachine: ITimeMachine
) {
    /**
     * Starts empty and is replaced by resolveCountry, by the API success callback, or by
     * resetInstance.
     */
    var userCountry = UserCountry()
        private set
    private val json = JsonFactory.create()

    /**
     * Clears only the in-memory country. The stored cache is left alone, and resolveCountry is
     * private and only called by the factory, so this instance stays empty afterwards.
     */
    fun resetInstance() {
        userCountry = UserCountry()
    }

    private fun resolveCountry() {
        // An empty country combined with caching enabled is the only case that reads storage; with
        // noCacheFlag set, the cache is never read or written.
        if (!userCountry.isObjectWithValues && !noCacheFlag) {
            // Try getting values from cache storage
            val cache = storage.getCache(USER_COUNTRY_CACHE)
            if (cache != null && cache.isValid(timeMachine.now())) {
                logger.debug("Using cached user country")
                // A cache entry that fails to decode falls back to an empty country, so the API
                // fetch below still runs.
                userCountry = json.tryToDecodeFromString(UserCountry.serializer(), cache.content, logger)
                    ?: UserCountry()
            }
        }

        // Runs when neither an earlier value nor the cache produced a country. An API error is
        // only logged, and userCountry stays as it was.
        if (!userCountry.isObjectWithValues) {
            // fetch user location if none cached or expired
            locationApi.fetchUserCountry(
                { userCountryDto ->
                    userCountry = mapUserCountry(userCountryDto.clientLocation)
                    if (!noCacheFlag) {
                        storage.saveCache(USER_COUNTRY_CACHE, json.encodeToString(UserCountry.serializer(), userCountry))
                    }
                },
                { error ->
                    logger.error(error.message)
                }
            )
        }
    }

    private fun mapUserCountry(data: CountryData): UserCountry =
        UserCountry(data.countryCode, data.countryName, data.regionCode)

    /**
     * A missing code throws NullPointerException instead of returning false. The code is
     * uppercased before lookup, so "de" matches the same as "DE".
     */
    fun isUserInEU() =
        Constants.EU_COUNTRIES.contains((userCountry.code ?: throw NullPointerException()).uppercase())

    /**
     * Exact, case-sensitive comparison, unlike the EU check, so a lowercase "us" returns false.
     */
    fun isUserInUS() = userCountry.code == "US"

    fun isUserInCalifornia() = userCountry.code == "US" && userCountry.regionCode == "CA"

    companion object {
        const val USER_COUNTRY_CACHE = "user_country"

        /**
         * The only way to obtain an instance, which guarantees resolveCountry has been started
         * before the object is handed out.
         */
        fun createAndResolveCountry(
            locationApi: UserCountryApi,
            storage: DeviceStorage,
            noCacheFlag: Boolean,
            logger: UCLogger,
            timeMachine: ITimeMachine
        ): Location {
            val ucLocation = Location(locationApi, storage, noCacheFlag, logger, timeMachine)
            ucLocation.resolveCountry()
            return ucLocation
        }
    }
}
