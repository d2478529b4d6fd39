/*
 * A FrameLayout base for predefined UI views whose constructors forward to FrameLayout's, with an
 * overridable back-press hook.
 */
package com.usercentrics.sdk

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes

open class UCPredefinedUI : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Needs API 21 or higher, where FrameLayout gains the style-resource constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Does nothing by default; subclasses override it to handle back presses.
     */
    open fun onBackButtonPress() {}
}
