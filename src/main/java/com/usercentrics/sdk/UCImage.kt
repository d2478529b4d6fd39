/*
 * Wraps a single ImageRes source, such as a bitmap, drawable or URL.
 */
package com.usercentrics.sdk

class UCImage(val image: ImageRes)
