package com.orange.care.core.ui

import android.view.View

/**
 * The generic error screen's cancel button (labelled [cancelLabel]): closes the screen.
 */
class CancelClickListener(private val cancelLabel: String, private val fragment: GenericErrorFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.finish()
    }
}
