/*
 * Card content that holds a single text string.
 */
package com.usercentrics.sdk.models.settings

data class UCSimpleCardContent(
    val value: String
) : UCCardContent() {

    /**
     * Joins the parts with a blank line between them and replaces every '*' with a bullet, so
     * ("*a", "b") becomes "•a\n\nb".
     */
    constructor(vararg values: String) : this(
        values.joinToString("\n\n").replace('*', '•')
    )
}
