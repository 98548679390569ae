/*
 * ViewAnimator that, when its window state changes, makes accessibility services read out a stored
 * date instead of the text gathered from its children.
 */
package com.orange.care.core.ui.widget.datepicker

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.widget.ViewAnimator

class AccessibleDateAnimator(context: Context?, attrs: AttributeSet?) : ViewAnimator(context, attrs) {

    /**
     * Date to announce, in milliseconds as DateUtils expects. Callers must set it before the
     * window-state event fires.
     */
    var dateMillis: Long = 0

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // Clearing first ensures the formatted date is the only text spoken. Returning true
            // below skips the default child population.
            event.text.clear()
            val flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY

            // format the dates
            val selectedDate = DateUtils.formatDateTime(context, dateMillis, flags)
            event.text.add(selectedDate)
            return true
        } else {
            return super.dispatchPopulateAccessibilityEvent(event)
        }
    }
}
