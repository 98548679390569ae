/*
 * A toolbar that, after each title change, makes the title TextView focusable and marks it as an
 * accessibility heading, so screen readers can reach it as a heading.
 */
package com.evdedex.infra.messaging_ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.children

import app.accessibility2.AccessibilityUtils

class QuararaToolBar(
    context: Context,
    attrs: AttributeSet?
) : Toolbar(context, attrs) {

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)

        // Matches by text equality; if no child TextView shows the new title, nothing is changed.
        children.firstOrNull {
            it is TextView && it.text == title
        }?.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }?.also { textView ->
            AccessibilityUtils.setHeading(textView)
        }
    }
}
