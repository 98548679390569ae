package com.orange.ob1.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * [Ob1ExpandableAccordion] is a view which displays a message with optional expandable
 * and image or icon.
 */
open class Ob1ExpandableAccordion(context: Context, attrs: AttributeSet) : Ob1ComplementaryMessageViewExpandable(
    context,
    attrs
) {
    /**
     * Callbacks are notified in registration order, and each instance is held at most once.
     */
    private val onExpandCallbackList: MutableList<OnExpandCallback> =
        ArrayList<Ob1ExpandableAccordion.OnExpandCallback>()

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1MessageView)
        // Tints the chevron with the main colour first; the enabled attribute below may switch it
        // to grey.
        this.setLinkButtonColor()

        // No icon
        ivIcon.visibility = View.GONE
        llMain.setBackgroundColor(resources.getColor(R.color.transparent))

        // Enabled
        if (typedArray.hasValue(R.styleable.Ob1MessageView_android_enabled)) {
            // setEnabled runs only when the attribute is given, so without it the view keeps the
            // superclass default.
            setEnabled(typedArray.getBoolean(R.styleable.Ob1MessageView_android_enabled, true))
        }

        typedArray.recycle()
    }

    /**
     * Adds a [OnExpandCallback] to the list of event listener.
     * @param onExpandCallback the callback to add.
     */
    fun addOnExpandListener(onExpandCallback: OnExpandCallback) {
        // Equality is by equals(), so adding the same callback twice registers it once.
        if (!onExpandCallbackList.contains(onExpandCallback)) {
            onExpandCallbackList.add(onExpandCallback)
        }
    }

    private fun notifyOnExpand(expanded: Boolean) {
        // Callbacks must not add or remove listeners while being notified, since changing an
        // ArrayList during this loop throws ConcurrentModificationException.
        for (callback in onExpandCallbackList) {
            callback.onExpand(expanded)
        }
    }

    private fun setLinkButtonColor() {
        // getCompoundDrawables() returns null for sides without a drawable, so those are skipped.
        expandableAction.getCompoundDrawables().filterNotNull().forEach {
            it.setColorFilter(
                PorterDuffColorFilter(
                    Ob1CoreUIUtils.getRessourceColor(
                        context,
                        R.attr.ob1_color_main1
                    ), PorterDuff.Mode.SRC_IN
                )
            )
        }
    }
    private fun setLinkButtonColorDisabled() {
        expandableAction.getCompoundDrawables().filterNotNull().forEach {
            it.setColorFilter(
                PorterDuffColorFilter(
                    Ob1CoreUIUtils.getRessourceColor(
                        context,
                        R.attr.ob1_color_grey4
                    ), PorterDuff.Mode.SRC_IN
                )
            )
        }
    }

    /**
     * Removes an [OnExpandCallback] from the list of event listener.
     * @param onExpandCallback the callback to remove.
     */
    fun removeOnExpandListener(onExpandCallback: OnExpandCallback) {
        onExpandCallbackList.remove(onExpandCallback)
    }

    /**
     * @return the main layout.
     */
    val mainLayout: View
        get() = llMain

    /**
     * Notifies registered listeners on the expanded layout.
     * @param isExpanded true if the layout is in a expanded state.
     */
    override fun setExpanded(isExpanded: Boolean) {
        // The superclass updates the state first, so listeners see the new expanded state.
        super.setExpanded(isExpanded)
        notifyOnExpand(isExpanded)
    }

    /**
     * Adds the given layout to the expanded layout.
     * @param resId the given layout.
     * @return the inflated layout.
     */
    fun setExpandedLayout(resId: Int): View {
        // Remove views from expandable layout
        val llExpandable: ViewGroup? = llMain.findViewById<LinearLayout>(R.id.ob1_message_view_expandable_ll_expandable)
        // If the container is not found, the child is still inflated and returned but never
        // attached.
        llExpandable?.removeAllViews()

        // Add custom layout
        val child: View = LayoutInflater.from(getContext()).inflate(resId, llExpandable, false)
        llExpandable?.addView(child)
        return child
    }

    override fun inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.ob1_expanding_accordion, this)
    }

    override fun setTitle(title: CharSequence?) {
        // The title is used both as the expandable action text and as the action text.
        setExpandableAction(title)
        setAction(title)
    }

    interface OnExpandCallback {
        /**
         * Method called when the given view is expanded.
         * @param expanded true if the view is expanded.
         */
        fun onExpand(expanded: Boolean)
    }

    override fun setExpandIcon(isExpanded:Boolean){
        super.setExpandIcon(isExpanded)
        // Reapplies the tint matching the enabled state to expandableAction's drawables after the icon update.
        if (isEnabled) {
            setLinkButtonColor()
        } else {
            setLinkButtonColorDisabled()
        }
    }

    ///////////////////////////
    ///    Getter/Setter    ///
    ///////////////////////////

    override fun setImage(drawable: Drawable?) {
        // Hidden first, so a null drawable leaves the icon hidden rather than showing an old
        // image.
        ivIcon.visibility = View.GONE
        drawable?.let {
            ivIcon.setImageDrawable(it)
            ivIcon.visibility = View.VISIBLE
        }
    }

    fun setImage(resource: Int?) {
        // A null resource hides the icon.
        ivIcon.visibility = View.GONE
        resource?.let {
            ivIcon.setImageResource(it)
            ivIcon.visibility = View.VISIBLE
        }
    }

    override fun setEnabled(enabled: Boolean) {
        expandableAction.isEnabled = enabled
        if (enabled){
            setLinkButtonColor()
        }else{
            setLinkButtonColorDisabled()
        }
        // The child views are updated before the superclass records the enabled state.
        super.setEnabled(enabled)
    }

}
