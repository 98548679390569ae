/*
 * Turns touches on a TextView into link clicks, with three exceptions: the guard turns link
 * handling off, the touch falls beside the text of its line, or a lifted finger lands on a UrlSpan
 * whose url the matcher accepts. The checks run in that order, and the first one that applies
 * decides the result. Only touches that pass all of them reach LinkMovementMethod.
 */
package app.text4

import android.graphics.RectF
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.view.MotionEvent
import android.widget.TextView

import actions.ActionResolver
import app.links.StringMatcher
import app.links.UrlSpan

class SpanLinkMovementMethod(
    val guard: ActionResolver?,
    val linkHandler: StringMatcher?,
) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // A null guard counts as link handling being enabled.
        val skipDefault = guard?.isLinkHandlingDisabled() ?: false
        if (skipDefault) {
            (widget.text as? Spannable)?.let { Selection.removeSelection(it) }
            return Touch.onTouchEvent(widget, buffer, event)
        }

        var action = event.x
        var y = event.y
        // Event coordinates are in view space, so subtracting padding and adding scroll gives
        // layout coordinates. For example, x 120 with left padding 20 and scrollX 0 gives 100.
        val x = action - widget.totalPaddingLeft + widget.scrollX
        val scrollY = y - widget.totalPaddingTop + widget.scrollY
        val line = widget.layout.getLineForVertical(scrollY.toInt())
        val boundsRect = RectF(
            widget.layout.getLineLeft(line),
            widget.layout.getLineTop(line).toFloat(),
            widget.layout.getLineLeft(line) + widget.layout.getLineWidth(line),
            widget.layout.getLineBottom(line).toFloat(),
        )

        // Touches outside the text of the touched line are handled as plain scrolling.
        if (!boundsRect.contains(x, scrollY)) {
            (widget.text as? Spannable)?.let { Selection.removeSelection(it) }
            return Touch.onTouchEvent(widget, buffer, event)
        }

        if (event.action == MotionEvent.ACTION_UP) {
            val scrolledX = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val scrolledY = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val offset = widget.layout.getOffsetForHorizontal(
                widget.layout.getLineForVertical(scrolledY),
                scrolledX.toFloat(),
            )
            val spans = buffer.getSpans(offset, offset, UrlSpan::class.java)
            val urlString = spans?.firstOrNull()?.url
            // Returning true consumes the lift, so LinkMovementMethod never clicks that link. A
            // null matcher or a null url lets the touch through.
            val cancelled = (urlString != null) && (linkHandler?.matches(urlString) == true)
            if (cancelled) {
                return true
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }
}
