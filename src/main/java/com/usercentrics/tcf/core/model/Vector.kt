package com.usercentrics.tcf.core.model

import com.usercentrics.tcf.core.errors.TCModelError

/**
 * A set of positive ids read as a bit vector: iterating gives (id, set or not) for every id from 1
 * to maxId.
 */
class Vector : Iterable<Pair<Int, Boolean>> {
    /**
     * Kept sorted, so last() is the highest id.
     */
    private val ids = sortedSetOf<Int>()

    val maxId: Int
        get() = if (ids.isEmpty()) 0 else ids.last()

    fun has(id: Int): Boolean = id in ids

    fun set(id: Int) {
        // Ids start at 1, so 0 or a negative throws TCModelError.
        if (id < 1) throw TCModelError("vector id", id)
        ids.add(id)
    }

    fun set(values: Iterable<Int>) = values.forEach { set(it) }

    fun unset(id: Int) {
        ids.remove(id)
    }

    /**
     * Builds one pair per id up to maxId: a vector holding only 500 yields 500 pairs.
     */
    override fun iterator(): Iterator<Pair<Int, Boolean>> = (1..maxId).map { it to has(it) }.iterator()
}
