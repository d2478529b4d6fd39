package com.usercentrics.tcf.core.model

/**
 * The vendor ids under each publisher restriction; a vendor holds one restriction type per purpose.
 */
class PurposeRestrictionVector {
    private val map = mutableMapOf<PurposeRestriction, BinarySearchTree>()

    /**
     * Moves the vendor out of any other restriction type of the same purpose.
     */
    fun add(vendorId: Int, purposeRestriction: PurposeRestriction) {
        // Removing first keeps one type per vendor and purpose; emptied trees stay in the map, but
        // getRestrictions skips them.
        map.forEach { (restriction, tree) ->
            if (restriction.purposeId == purposeRestriction.purposeId) tree.remove(vendorId)
        }
        map.getOrPut(purposeRestriction) { BinarySearchTree() }.add(vendorId)
    }

    /**
     * An unknown restriction gives an empty list, not null.
     */
    fun getVendors(purposeRestriction: PurposeRestriction): List<Int> = map[purposeRestriction]?.get().orEmpty()

    /**
     * The restrictions that hold any vendor, or with a vendor id those that hold that vendor.
     */
    fun getRestrictions(vendorId: Int? = null): List<PurposeRestriction> =
        map.filter { (_, tree) -> !tree.isEmpty() && (vendorId == null || tree.contains(vendorId)) }.keys.toList()

    val numRestrictions: Int
        get() = getRestrictions().size

    /**
     * 0 when no restriction holds a vendor.
     */
    val maxVendorId: Int
        get() = map.values.maxOfOrNull { it.max() ?: 0 } ?: 0
}
