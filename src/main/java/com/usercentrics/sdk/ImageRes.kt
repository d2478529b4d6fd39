package com.usercentrics.sdk

/**
 * An image the predefined UI can show: a bitmap, a drawable resource or a URL.
 */
sealed class ImageRes
