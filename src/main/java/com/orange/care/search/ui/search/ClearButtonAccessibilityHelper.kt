/*
 * Makes the clear icon drawn at the end of a SearchAutoTextView reachable by accessibility
 * services as a virtual button with id 1. The button exists only while the view has a clearIcon
 * and non-empty text. Hit testing, the visible-id list and node population all repeat that check,
 * so they agree with each other. The button's area is the right-hand strip, as wide as
 * intrinsicWidth plus paddingRight, over the full height. Activating it clears the text and calls
 * updateClearIcon, whose invalidateRoot makes the helper query these methods again.
 */
package com.orange.care.search.ui.search

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper

// Exposes the clear icon at the end of the search box as virtual view 1
class ClearButtonAccessibilityHelper(val searchView: SearchAutoTextView): ExploreByTouchHelper(searchView) {

    override fun getVirtualViewAt(x: Float, y: Float): Int {
        val deleteIcon: Drawable? = searchView.clearIcon
        // Example: width 600, icon 48 and paddingRight 16 put the hit area at x > 536; touches
        // elsewhere return -1 and are left to the search box itself.
        if (deleteIcon != null &&
            !searchView.isTextEmpty() &&
            x > searchView.width - deleteIcon.intrinsicWidth - searchView.paddingRight
        ) {
            return 1
        }

        return -1
    }

    /**
     * Adds nothing when the icon is absent or the text is empty, so no virtual child is listed
     * then.
     */
    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int?>) {
        if (searchView.clearIcon != null &&
            !searchView.isTextEmpty()
        ) {
            virtualViewIds.add(1)
        }
    }

    override fun onPopulateNodeForVirtualView(
        virtualViewId: Int,
        node: AccessibilityNodeInfoCompat
    ) {
        val searchView: SearchAutoTextView = searchView

        val deleteIcon: Drawable? = searchView.clearIcon
        if (virtualViewId == 1) {
            if (deleteIcon != null && !searchView.isTextEmpty()) {
                val contentDescription = "Effacer le texte"

                // The same strip as the hit test, in the view's own coordinates: with the numbers
                // above, left 536, top 0, right 600 and bottom the view height.
                val bounds = Rect(
                    searchView.width - deleteIcon.intrinsicWidth - searchView.paddingRight,
                    0,
                    searchView.width,
                    searchView.height
                )
                node.setBoundsInParent(bounds)

                val location = IntArray(2)
                // Screen bounds shift the parent bounds by the view's screen position: a view at
                // (20, 100) turns (536, 0, 600, h) into (556, 100, 620, 100 + h).
                searchView.getLocationOnScreen(location)
                node.setBoundsInScreen(
                    Rect(
                        bounds.left + location[0],
                        bounds.top + location[1],
                        location[0] + bounds.right,
                        location[1] + bounds.bottom
                    )
                )
                node.setContentDescription(contentDescription)
                node.setText(contentDescription)
                // Announced as a button whose description serves as both label and text; it is
                // made clickable and enabled so the action added below can be performed.
                node.setClassName(android.widget.Button::class.java.name)

                node.unwrap().setPackageName(searchView.context.packageName)
                node.setClickable(true)
                node.setEnabled(true)

                node.unwrap().isFocusable = true
                node.unwrap().isAccessibilityFocused = false
                node.addAction(16)
            } else {
                // When the button should not exist, the node still gets 1x1 bounds and is
                // disabled, since ExploreByTouchHelper rejects nodes whose parent bounds are left
                // unset.
                node.setBoundsInParent(Rect(DEFAULT_VALUE, DEFAULT_VALUE, 1, 1))

                val location = IntArray(2)
                searchView.getLocationOnScreen(location)
                node.setBoundsInScreen(Rect(location[0], location[1], location[0] + 1, location[1] + 1))
                node.setContentDescription("Effacer le texte")
                node.setText("Effacer le texte")
                node.setClassName("android.widget.Button")
                node.unwrap().setPackageName(searchView.context.packageName)
                node.setClickable(false)
                node.setEnabled(false)
            }
        } else {
            // Any id other than 1 gets the same kind of disabled 1x1 placeholder, labelled as an
            // unknown element.
            node.setBoundsInParent(Rect(DEFAULT_VALUE, DEFAULT_VALUE, 1, 1))

            val location = IntArray(2)
            searchView.getLocationOnScreen(location)
            node.setBoundsInScreen(Rect(location[0], location[1], location[0] + 1, location[1] + 1))
            node.setContentDescription("Élément inconnu")
            node.setText("Élément inconnu")
            node.setClassName(android.view.View::class.java.name)
            node.unwrap().setPackageName(searchView.context.packageName)
            node.setClickable(false)
            node.setEnabled(false)
        }
    }

    override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        if (virtualViewId == 1) {
            // Clears only for id 1 with action 16, the value also passed to node.addAction above, and only
            // if text is present; otherwise returns false.
            if (action == 16) {
                val searchView: SearchAutoTextView = searchView

                if (!searchView.isTextEmpty()) {
                    searchView.setText("")
                    searchView.updateClearIcon()

                    return true
                }
            }
        }

        // Returning false tells the helper that the action was not handled.
        return false
    }

    private companion object {
        private const val DEFAULT_VALUE = 0
    }
}
