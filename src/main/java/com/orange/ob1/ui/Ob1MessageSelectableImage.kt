/*
 * Builds a chat-style message bubble with an image, a caption text and a progress view, inflated
 * from its own layout into this view. init binds the inherited root, tv and ivMain fields plus the
 * local loader, reads styled attributes and then sets backgrounds. updateBackground picks one
 * drawable pair for the image and the text from the mIsFirst and mIsLast flags, so a run of
 * bubbles gets matching corners. The selection state leaves the look unchanged, and the loader is
 * shown or hidden from outside through setLoadingState.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1MessageSelectableImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Ob1MessageAbstract(context, attrs, defStyleAttr) {

    /**
     * Progress view from the layout; it is null until init runs, and while it is null
     * setLoadingState does nothing.
     */
    var loader: View? = null

    /**
     * Left empty so state changes never restyle this bubble; its look comes only from
     * updateBackground.
     */
    override fun setViewFromState() {
        // No impact about the state
    }

    override fun init(attrs: AttributeSet?) {
        // Inflating with this as parent attaches the layout as children, so the findViewById calls
        // below search inside it.
        val view = View.inflate(context, R.layout.ob1_message_selectable_image, this)
        root = view.findViewById(R.id.ob1_message_selectable_image_root)
        tv = view.findViewById(R.id.ob1_message_selectable_image_tv)
        ivMain = view.findViewById(R.id.ob1_message_selectable_image_iv)
        loader = view.findViewById(R.id.ob1_message_selectable_image_pb)

        getStyledAttribute(attrs)
        // Runs after the views are bound because it only sets backgrounds on ivMain and tv when
        // they are non-null; called earlier, it would style nothing.
        updateBackground()

        super.init(attrs)
    }

    /**
     * true makes the loader visible; false uses GONE, so it also stops taking layout space.
     */
    fun setLoadingState(loading: Boolean) {
        if (loading)
            loader?.visibility = View.VISIBLE
        else
            loader?.visibility = View.GONE
    }

    /**
     * The four branches cover every mIsFirst/mIsLast pair, and each gives the image and the text
     * their own background: first only, last only, middle (neither) and, in the else, both.
     * Ob1CoreUIUtils.getRessourceValue turns each attribute into the resource id passed to
     * getDrawable. mutate() gives each view its own drawable state, so changing it does not alter
     * other views loaded from the same resource.
     */
    override fun updateBackground() {
        if (mIsFirst && !mIsLast) {

            ivMain?.let {
                it.background = resources.getDrawable(
                    Ob1CoreUIUtils.getRessourceValue(
                        R.attr.ob1_selector_selectable_message_image_first,
                        context
                    ),
                    context.theme
                )?.mutate()
            }

            tv?.let {
                it.background = resources.getDrawable(
                    Ob1CoreUIUtils.getRessourceValue(
                        R.attr.ob1_selector_selectable_message_image_text_bottom_first,
                        context
                    ),
                    context.theme
                )?.mutate()
            }
        } else if (!mIsFirst && mIsLast) {
            ivMain?.let {
                it.background = resources.getDrawable(
                    Ob1CoreUIUtils.getRessourceValue(
                        R.attr.ob1_selector_selectable_message_image_last,
                        context
                    ),
                    context.theme
                )?.mutate()
            }
            tv?.let {
                it.background = resources.getDrawable(
                    Ob1CoreUIUtils.getRessourceValue(
                        R.attr.ob1_selector_selectable_message_image_text_bottom_last,
                        context
                    ),
                    context.theme
                )?.mutate()
            }
        } else if (!mIsFirst && !mIsLast) {
            ivMain?.let {
                it.background = resources.getDrawable(
                    Ob1CoreUIUtils.getRessourceValue(
                        R.attr.ob1_selector_selectable_message_image_middle,
                        context
                    ),
                    context.theme
                )?.mutate()
            }
            tv?.let {
                it.background = resources.getDrawable(
                    Ob1CoreUIUtils.getRessourceValue(
                        R.attr.ob1_selector_selectable_message_image_text_bottom_middle,
                        context
                    ),
                    context.theme
                )?.mutate()
            }
        } else {
            // Reached only when mIsFirst and mIsLast are both true, for example a standalone
            // bubble, which gets the first_last pair.
            ivMain?.let {
                it.background = resources.getDrawable(
                    Ob1CoreUIUtils.getRessourceValue(
                        R.attr.ob1_selector_selectable_message_image_first_last,
                        context
                    ),
                    context.theme
                )?.mutate()
            }
            tv?.let {
                it.background = resources.getDrawable(
                    Ob1CoreUIUtils.getRessourceValue(
                        R.attr.ob1_selector_selectable_message_image_text_bottom_first_last,
                        context
                    ),
                    context.theme
                )?.mutate()
            }
        }
    }

}
