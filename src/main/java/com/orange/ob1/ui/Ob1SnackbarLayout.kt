/*
 * Content view for Ob1Snackbar that also acts as its ContentViewCallback. After inflation it looks
 * up the message, icon, action button and progress bar by id, so these fields can only be read
 * once inflation has finished. Its animation callbacks do nothing, so the content never animates
 * separately from the bar.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import com.orange.ob1.R

class Ob1SnackbarLayout : ConstraintLayout, ContentViewCallback {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    lateinit var messageView: TextView

    lateinit var iconView: ImageView

    lateinit var actionView: Button

    lateinit var progress: ProgressBar

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The lookups run here and not in the constructors, because child views exist only once
        // inflation has finished; reading a field earlier throws
        // UninitializedPropertyAccessException.
        messageView = findViewById(R.id.snackbar_text)
        iconView = findViewById(R.id.ob1_snackbar_icon)
        actionView = findViewById(R.id.snackbar_action)
        progress = findViewById(R.id.ob1_snackbar_progressIndicator)
    }

    /**
     * Both callbacks are left empty, so the content adds no animation of its own when the bar
     * slides in or out.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        //Nothing todo
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        //Nothing todo
    }
}
