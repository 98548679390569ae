/*
 * Shows a text clipped to two lines that expands on tap, with a chevron that appears only when
 * there is more to see or the text is expanded. init inflates the layout, reads enabled, text and
 * expanded state from XML, and wires a click on the main layout to toggle setExpanded. Each
 * onLayout recomputes the chevron's visibility from the expanded flag and the TextView's layout.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

open class Ob1ExpandableLabel(context: Context, attrs : AttributeSet) : RelativeLayout(context, attrs) {

    companion object {
        /**
         * Used as tvLabel.maxLines: 2 when collapsed, 150 when expanded, so expanded is a large
         * cap, not unlimited.
         */
        const val NOT_EXPANDED_LINES = 2
        const val EXPANDED_LINES = 150
    }

    /**
     * Gets the expanded state of the layout.
     * @return true if the layout is in expanded state.
     */
    var expanded = false
        /**
         * Only setExpanded changes this, keeping it in step with the icon and maxLines.
         */
        private set

    val ivIcon: ImageView
    val tvLabel: TextView

    /**
     * Enabled state is applied before the text. setExpanded always runs with a default of false,
     * so icon and maxLines are set even without the XML attribute.
     */
    init{
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1ExpandableLabel)

        // Main layout
        inflateLayout()

        ivIcon = findViewById(R.id.ob1_expanding_label_iv_expendable)
        tvLabel =  findViewById(R.id.ob1_expanding_label_tv_expendable)

        // Main layout listener
        findViewById<View>(R.id.ob1_message_view_ll_main).setOnClickListener(View.OnClickListener {
            // Taps are ignored while the chevron is hidden or the view is disabled, so short text
            // cannot be toggled.
            if (ivIcon.visibility == View.VISIBLE && isEnabled){
                setExpanded(!expanded)
            }

        })

        // Enabled
        if (typedArray.hasValue(R.styleable.Ob1ExpandableLabel_android_enabled)) {
            setEnabled(typedArray.getBoolean(R.styleable.Ob1ExpandableLabel_android_enabled, true))
        }

        // Set message
        if (typedArray.hasValue(R.styleable.Ob1ExpandableLabel_android_text)) {
            setText(typedArray.getString(R.styleable.Ob1ExpandableLabel_android_text))
        }

        // Expanded
        setExpanded(typedArray.getBoolean(R.styleable.Ob1ExpandableLabel_oel_expanded, false))

        typedArray.recycle()
    }

    fun inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.ob1_expanding_label, this)
    }

    /**
     * Handles display of chevron icon and therefore message expandability with linked accessibility
     */
    fun handleDisplay() {
        // Expanded views keep the chevron so they can collapse; collapsed ones show it only when
        // the text is clipped.
        ivIcon.visibility = if(expanded || this.isEllipsized)  View.VISIBLE else View.GONE
    }

    // True when the last line is ellipsized, or when the text is not laid out yet
    private val isEllipsized : Boolean
            get() {
                // Until the TextView has a layout with at least one line, this reports true, so
                // the chevron shows before measurement.
                val layout = tvLabel.layout
                if (layout != null) {
                    val lines: Int = layout.lineCount
                    if (lines > 0) {
                        // Only the last line is checked: with two lines and a clipped tail,
                        // getEllipsisCount(1) is above zero.
                        val ellipsisCount = layout.getEllipsisCount(lines - 1)
                        return ellipsisCount > 0
                    }
                }
                return true
            }

    /**
     * If the message is ellipsized, shows the chevron in order to
     * expand to text
     */
    public override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        // Runs before super.onLayout on every layout pass, so visibility follows text and width
        // changes.
        handleDisplay()
        super.onLayout(changed, l, t, r, b)
    }

    override fun setEnabled(enabled: Boolean) {
        tvLabel.isEnabled = enabled
        ivIcon.isEnabled = enabled
        if (enabled){
            tvLabel.setTextColor(Ob1CoreUIUtils.getRessourceColor(context,R.attr.private_ob1_color_description_text))
            setLinkButtonColor()
        }else{
            tvLabel.setTextColor(Ob1CoreUIUtils.getRessourceColor(context,R.attr.private_ob1_disabled_text_color))
            setLinkButtonColorDisabled()
        }
        super.setEnabled(enabled)
    }

    private fun setLinkButtonColor(){
        ivIcon.setColorFilter(PorterDuffColorFilter(Ob1CoreUIUtils.getRessourceColor(context,R.attr.ob1_color_main1), PorterDuff.Mode.SRC_IN))
    }
    private fun setLinkButtonColorDisabled(){
        ivIcon.setColorFilter(PorterDuffColorFilter(Ob1CoreUIUtils.getRessourceColor(context,R.attr.private_ob1_disabled_text_color), PorterDuff.Mode.SRC_IN))
    }

    ///////////////////////////
    ///    Getter/Setter    ///
    ///////////////////////////

    open fun setExpandIcon(isExpanded:Boolean){
        // Up chevron while expanded, down while collapsed; open so subclasses can extend it.
        val resId = if (isExpanded) {
            R.drawable.ic_expand_less_black_24dp
        } else {
            R.drawable.ic_expand_more_black_24dp
        }
        ivIcon.setImageResource(resId)
    }

    /**
     * Sets the expanded state of the layout.
     * @param expanded true if the layout is in expanded state.
     */
    fun setExpanded(expanded: Boolean) {
        // Icon, line limit and flag change together; chevron visibility waits for the next layout
        // pass through handleDisplay.
        setExpandIcon(expanded)
        // Expanded state.
        this.tvLabel.maxLines = if (expanded) EXPANDED_LINES else NOT_EXPANDED_LINES
        this.expanded = expanded
    }

    fun setText(resId: Int){
        tvLabel.setText(resId)
    }

    fun setText(text: CharSequence?){
        tvLabel.setText(text)
    }
}
