/*
 * Expandable variant of the message view: a toggle button under the message shows or hides an
 * extra section, and the button's end icon follows that state. The constructor looks up the views,
 * applies the omv_expandable_action text and starts with the section collapsed, to match
 * isExpanded being false. Each click on the button calls setExpanded with the opposite state,
 * which animates through Ob1CoreUIUtils and then updates the icon. inflateLayout picks the layout
 * from messageStyle, and the label overrides keep tvLabel visible.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

open class Ob1MessageViewExpandable : Ob1MessageView {

    /**
     * Public read-only; only setExpanded changes it, so it always matches the last expand or
     * collapse request made through this class.
     */
    var isExpanded: Boolean = false
        private set

    private val expandableView: View
    val expandableAction: Button
    val message_view_bt_action: Button

    /**
     * The argument picks the icon directly: true shows ic_expand_more and false shows
     * ic_expand_less. setExpanded passes the inverse of the new state.
     */
    open fun setExpandIcon(isExpanded: Boolean) {
        val src = if (isExpanded) R.drawable.ic_expand_more_black_24dp else R.drawable.ic_expand_less_black_24dp

        expandableAction.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(src, null), null)
    }

    fun setExpandableAction(action: CharSequence?) {
        this.expandableAction.setText(action)
    }

    /**
     * Trace: setExpanded(true) expands the section and calls setExpandIcon(false), which shows
     * ic_expand_less; setExpanded(false) collapses it and shows ic_expand_more.
     */
    open fun setExpanded(expanded: Boolean) {
        this.isExpanded = expanded

        if (expanded) {
            Ob1CoreUIUtils.expand(expandableView)
        } else {
            Ob1CoreUIUtils.collapse(expandableView)
        }

        setExpandIcon(!this.isExpanded)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.Ob1MessageView)
        // The three lookups assign non-null fields, so the layout chosen in inflateLayout must
        // contain all three ids by the time super returns.
        expandableView = findViewById(R.id.ob1_message_view_expandable_ll_expandable)
        expandableAction = findViewById(R.id.ob1_message_view_expandable_bt_expendable)
        message_view_bt_action = findViewById(R.id.ob1_message_view_bt_action)

        setExpandableAction(a.getString(R.styleable.Ob1MessageView_omv_expandable_action))
        a.recycle()
        setupListener()
        // The section is hidden from the start without calling setExpandIcon, so the icon keeps
        // whatever the inflated layout declares until the first toggle.
        Ob1CoreUIUtils.collapse(expandableView)
    }

    private fun setupListener() {
        expandableAction.setOnClickListener { setExpanded(!isExpanded) }
    }

    override fun inflateLayout() {
        val layoutInflater = LayoutInflater.from(getContext())

        val layout = when (messageStyle) {
            MessageStyle.NORMAL -> R.layout.ob1_message_view_expandable
            // Both link styles and COMPACT share the same layout. Each layout chosen here must
            // hold the expandable ids looked up in the constructor.
            MessageStyle.NORMAL_WITH_LINK, MessageStyle.NORMAL_WITH_LINK_WITH_BULLETS -> R.layout.ob1_message_view_expandable_with_link
            MessageStyle.COMPACT -> R.layout.ob1_message_view_expandable_with_link
            MessageStyle.COMPACT_WITH_LINK -> R.layout.ob1_message_view_expandable_compact_with_link
            MessageStyle.NORMAL_WITH_LINK_DESCRIPTION -> R.layout.ob1_message_view_link_description
        }
        layoutInflater.inflate(layout, this)
    }

    override fun setLabel(label: CharSequence?) {
        super.setLabel(label)
        // The label is made visible even when label is null or empty.
        tvLabel.visibility = View.VISIBLE
    }

    override fun setTitleAndLabel(title: CharSequence?, label: CharSequence?) {
        super.setTitleAndLabel(title, label)
        tvLabel.visibility = View.VISIBLE
    }
}
