/*
 * Base for a clickable message view whose subclass inflates the children and draws the state.
 * Construction calls init, where a subclass binds root, tv and ivMain and reads XML attributes
 * before the base wires the click on root. Enabled, activated and selected changes are copied to
 * those three children and followed by setViewFromState. A click toggles selection and then tells
 * each registered IOnClickListener.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R

@Suppress("unused")
abstract class Ob1MessageAbstract @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Registered click callbacks, kept free of duplicates by addListener and called in
     * registration order.
     */
    private val listeners: MutableList<IOnClickListener> = mutableListOf()

    var root: View? = null
    var tv: TextView? = null
    var ivMain: ImageView? = null
    var mIsFirst: Boolean = false
    var mIsLast: Boolean = false

    interface IOnClickListener {
        fun onMessageClick()
    }

    /**
     * This runs during superclass construction, so an overriding init executes before the
     * subclass's own property initializers.
     */
    init {
        init(attrs)
    }

    private fun notifyClick() {
        for (iOnClickListener in listeners) {
            iOnClickListener.onMessageClick()
        }
    }

    fun addListener(onClick: IOnClickListener) {
        if (!listeners.contains(onClick)) {
            listeners.add(onClick)
        }
    }

    /**
     * Unset attributes fall back to enabled, activated, not selected, first and last. The state
     * assignments go through the overrides below, so the children must already be bound. The label
     * is applied only when it is non-empty, and the typed array is recycled afterward.
     */
    fun getStyledAttribute(attrs: AttributeSet?) {
        val a = context
            .obtainStyledAttributes(attrs, R.styleable.Ob1MessageAbstract)
        val label = a.getString(R.styleable.Ob1MessageAbstract_oma_label)
        isEnabled = a.getBoolean(R.styleable.Ob1MessageAbstract_oma_enabled, true)
        isActivated = a.getBoolean(R.styleable.Ob1MessageAbstract_oma_activated, true)
        isSelected = a.getBoolean(R.styleable.Ob1MessageAbstract_oma_selected, false)
        mIsFirst = a.getBoolean(R.styleable.Ob1MessageAbstract_oma_is_first, true)
        mIsLast = a.getBoolean(R.styleable.Ob1MessageAbstract_oma_is_last, true)

        if (!TextUtils.isEmpty(label)) {
            setLabel(label!!)
        }
        a.recycle()
    }

    open fun init(attrs: AttributeSet?) {
        setViewFromState()

        // With no root bound, no click handling exists. The toggle happens only while the view is
        // both enabled and activated. Assigning isSelected already redraws through setSelected;
        // the state is then drawn again before listeners are told.
        root?.setOnClickListener {
            if (isEnabled && isActivated) {
                isSelected = !isSelected
                setViewFromState()
                notifyClick()
            }
        }
    }

    fun removeListener(onClick: IOnClickListener) {
        listeners.remove(onClick)
    }

    abstract fun setViewFromState()

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        root?.isActivated = activated
        tv?.isActivated = activated
        ivMain?.isActivated = activated
        setViewFromState()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        root?.isEnabled = enabled
        tv?.isEnabled = enabled
        ivMain?.isEnabled = enabled
        setViewFromState()
    }

    open fun updateBackground() {}

    /**
     * Each toggle passes through setSelected, so the flag reaches the children twice and the net
     * selection ends unchanged.
     */
    fun setFirstLast(isFirst: Boolean, isLast: Boolean) {
        mIsFirst = isFirst
        mIsLast = isLast
        updateBackground()
        // toggled twice to refresh the drawable state of the children
        isSelected = !isSelected
        isSelected = !isSelected
    }

    /**
     * Resolves a string resource; an empty string leaves the current label untouched.
     */
    fun setLabel(txtRes: Int) {
        val txt = resources.getString(txtRes)
        if (!TextUtils.isEmpty(txt)) {
            setLabel(txt)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        root?.isSelected = selected
        tv?.isSelected = selected
        ivMain?.isSelected = selected
        setViewFromState()
    }

    fun setIvMain(drawable: Drawable) {
        ivMain?.setImageDrawable(drawable)
    }

    fun setLabel(text: CharSequence) {
        tv?.text = text
    }
}
