/*
 * Records an analytics event each time a touch is released over the text, whether or not it lands
 * on a link, and then hands the event to the stock link handling.
 */
package app.appointment4

import analytics4.AnalyticsTracker
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/** LinkMovementMethod that tracks taps on its links. */
class TrackingLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        // The event fires before the superclass checks for a link span under the finger, so
        // releases on plain text and drags are counted too.
        if (event.action == MotionEvent.ACTION_UP) {
            AnalyticsTracker.trackEvent(
                496,
                "prendre_rdv_btq_visio",
                "acces_resilier",
                "onboarding_rdv_btq_visio",
                "acces_resilier",
                null,
                null,
                null
            )
        }
        // Passing the event on unchanged keeps LinkMovementMethod's usual link opening and result.
        return super.onTouchEvent(widget, spannable, event)
    }
}
