/*
 * Message card for a contact, built by inflating its own layout into the base view and binding the
 * child views that both the base and this class use. Its init override runs in a fixed order: bind
 * the children, read XML attributes, choose backgrounds from the first/last flags, then let the
 * base wire the click on root. Phone and footer callbacks are kept in their own duplicate-free
 * lists.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.orange.ob1.R

class Ob1MessageContact @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    Ob1MessageAbstract(context, attrs, defStyleAttr) {

    private val phoneListeners: MutableList<IOnClickPhoneListener> = mutableListOf()
    private val footerListeners: MutableList<IOnClickFooterListener> = mutableListOf()

    var tvSub: TextView? = null
    var tvSub1: TextView? = null
    var tvBody: TextView? = null
    var tvFooter: TextView? = null
    var ivTopStart: ImageView? = null
    var clTop: View? = null

    interface IOnClickPhoneListener {
        fun onPhoneClick()
    }

    interface IOnClickFooterListener {
        fun onFooterClick()
    }

    fun addFooterListener(onClick: IOnClickFooterListener) {
        if (!footerListeners.contains(onClick)) {
            footerListeners.add(onClick)
        }
    }

    fun addPhoneListener(onClick: IOnClickPhoneListener) {
        if (!phoneListeners.contains(onClick)) {
            phoneListeners.add(onClick)
        }
    }

    override fun init(attrs: AttributeSet?) {
        // Inflating with this as parent attaches the layout, and every lookup below searches that
        // inflated tree.
        val view = inflate(context, R.layout.ob1_message_contact, this)
        root = view.findViewById(R.id.ob1_message_contact_root)
        tv = view.findViewById(R.id.ob1_message_contact_tv_main)
        ivMain = view.findViewById(R.id.ob1_message_contact_iv_main)
        ivTopStart = view.findViewById(R.id.ob1_message_contact_iv_top_start)
        tvSub = view.findViewById(R.id.ob1_message_contact_tv_sub)
        tvSub1 = view.findViewById(R.id.ob1_message_contact_tv_sub1)
        tvBody = view.findViewById(R.id.ob1_message_contact_tv_body)
        tvFooter = view.findViewById(R.id.ob1_message_contact_tv_footer)
        clTop = view.findViewById(R.id.ob1_message_contact_cl_top)
        // This must follow the lookups because it sets the label on tv and pushes state to the
        // children. updateBackground then uses the mIsFirst and mIsLast just read. super.init
        // comes last because it needs root for the click handler.
        getStyledAttribute(attrs)
        updateBackground()
        super.init(attrs)
    }

    /**
     * Empty, so state changes show only through the enabled, activated and selected flags the base
     * pushes to the children.
     */
    override fun setViewFromState() {

    }

    /**
     * There are four cases. First only gives a left-rounded top and footer, and last only gives
     * right-rounded ones. Neither gives unrounded strokes, and both true, the attribute default,
     * rounds both sides. mutate() keeps each drawable's state from being shared with other users
     * of the same resource.
     */
    override fun updateBackground() {
        if (mIsFirst && !mIsLast) {
            clTop?.background =
                resources.getDrawable(
                    R.drawable.common_grey_no_bottom_top_left_rounded_stroke,
                    context.theme
                )?.mutate()
            tvFooter?.background =
                resources.getDrawable(
                    R.drawable.common_bottom_left_rounded_stroke,
                    context.theme
                )?.mutate()
        } else if (!mIsFirst && mIsLast) {
            clTop?.background =
                resources.getDrawable(
                    R.drawable.common_grey_no_bottom_top_right_rounded_stroke,
                    context.theme
                )?.mutate()
            tvFooter?.background =
                resources.getDrawable(R.drawable.common_bottom_right_rounded_stroke, context.theme)?.mutate()
        } else if (!mIsFirst && !mIsLast) {
            clTop?.background =
                resources.getDrawable(R.drawable.common_grey_no_bottom_stroke, context.theme)?.mutate()
            tvFooter?.background =
                resources.getDrawable(R.drawable.common_grey_stroke, context.theme)?.mutate()
        } else {
            clTop?.background =
                resources.getDrawable(R.drawable.common_grey_no_bottom_top_rounded_stroke, context.theme)?.mutate()
            tvFooter?.background =
                resources.getDrawable(R.drawable.common_bottom_rounded_stroke, context.theme)?.mutate()
        }
    }

    /**
     * Returns false when the listener was not registered, leaving the list unchanged.
     */
    fun removeFooterListener(onClick: IOnClickFooterListener): Boolean {
        return footerListeners.remove(onClick)
    }

    fun removePhoneListener(onClick: IOnClickPhoneListener): Boolean {
        return phoneListeners.remove(onClick)
    }
}
