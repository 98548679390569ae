package com.evdedex.lp_structured_content.ui.customlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame of a structured-content image (its callers only look for it as an image's parent, ViewInteractionDisabler). */
open class RoundedCornersLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
