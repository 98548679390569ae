/*
 * Builds a list row that pairs a title, an optional description, an optional right-hand image and
 * a separator with a checkable child view supplied by a subclass. A subclass inflates its layout
 * and assigns the view fields in initLayout; the constructors then style the row from XML
 * attributes and install one shared click dispatcher. Reading and writing the checked state, and
 * changes to the enabled flag, are forwarded to the checkable child. Clicks reach an internal
 * listener if one is set, otherwise the listener set through setOnClickListener.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * T must be both a View and a Checkable, so the row can forward its checked state and its enabled
 * flag to the child.
 */
abstract class Ob1CheckableItemList<T> : RelativeLayout where T : View, T : Checkable {

    /**
     * These stay null until initLayout assigns them; tvTitle, tvDescription and vSeparator are
     * dereferenced with !! in the constructor, setEnabled and showSeparator, so a subclass must
     * set them.
     */
    var vSeparator: View? = null
    var ivDrawableRight: ImageView? = null
    var tvDescription: TextView? = null
    var tvTitle: TextView? = null
    var rootLayout: RelativeLayout? = null
    var checkable: T? = null

    /**
     * Reads false while no checkable is set, and a write is dropped in that case.
     */
    var checked: Boolean
        get() = checkable?.isChecked ?: false
        set(checked) {
            checkable?.isChecked = checked
        }

    fun getvSeparator(): View? = vSeparator

    /**
     * Unlike the XML constructor, this one applies no minimum height, padding or background.
     */
    constructor(context: Context) : super(context) {
        initLayout(context)
        super.setOnClickListener(checkableClickListener)
        setContentDescription()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The typed array is read only after initLayout has created the views, and it is recycled
        // once every attribute has been applied.
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1CheckableItemList)
        initLayout(context)
        // Hook that gives subclasses the raw attribute set after the views exist but before the
        // shared attributes are applied.
        setAttributes(attrs)
        minimumHeight = resources.getDimension(R.dimen.ob1_dimen_54).toInt()
        val size = resources.getDimension(R.dimen.ob1_dimen_15_27).toInt()
        // Default horizontal padding; it is replaced only when both ocl_padding_left and
        // ocl_padding_right are present, so supplying just one of them has no effect.
        setPadding(size, 0, size, 0)
        if (ta.hasValue(R.styleable.Ob1CheckableItemList_android_background)) {
            // The list selector from the theme doubles as the fallback resource id when the
            // background value is not a resource.
            setBackgroundResource(ta.getResourceId(R.styleable.Ob1CheckableItemList_android_background, Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector)))
        } else {
            setBackgroundResource(Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector))
        }
        val title = ta.getString(R.styleable.Ob1CheckableItemList_ocl_title)
        val description = ta.getString(R.styleable.Ob1CheckableItemList_ocl_description)
        if (!TextUtils.isEmpty(title)) {
            tvTitle!!.text = title
        }
        if (!TextUtils.isEmpty(description)) {
            tvDescription!!.visibility = View.VISIBLE
            tvDescription!!.text = description
        } else {
            tvDescription!!.visibility = View.GONE
        }
        if (ta.hasValue(R.styleable.Ob1CheckableItemList_ocl_right_drawable)) {
            val drawable = ta.getDrawable(R.styleable.Ob1CheckableItemList_ocl_right_drawable)
            ivDrawableRight?.setImageDrawable(drawable)
            ivDrawableRight?.visibility = View.VISIBLE
        } else {
            ivDrawableRight?.visibility = View.GONE
        }
        if (ta.hasValue(R.styleable.Ob1CheckableItemList_ocl_separator)) {
            showSeparator(ta.getBoolean(R.styleable.Ob1CheckableItemList_ocl_separator, true))
        }

        if (ta.hasValue(R.styleable.Ob1CheckableItemList_ocl_title_maxLines)) {
            val maxLines = ta.getInt(R.styleable.Ob1CheckableItemList_ocl_title_maxLines, 0)
            // A value of 0 leaves the TextView's existing maxLines unchanged; for example, 2
            // limits the title to two lines.
            if (maxLines != 0) {
                tvTitle!!.maxLines = maxLines
            }
        }

        if (ta.hasValue(R.styleable.Ob1CheckableItemList_ocl_description_maxLines)) {
            val maxLines = ta.getInt(R.styleable.Ob1CheckableItemList_ocl_description_maxLines, 0)
            if (maxLines != 0) {
                tvDescription!!.maxLines = maxLines
            }
        }

        if (ta.hasValue(R.styleable.Ob1CheckableItemList_ocl_padding_left) && ta.hasValue(R.styleable.Ob1CheckableItemList_ocl_padding_right)) {
            val paddingLeft: Int = ta.getDimensionPixelSize(R.styleable.Ob1CheckableItemList_ocl_padding_left, 0)
            val paddingRight: Int = ta.getDimensionPixelSize(R.styleable.Ob1CheckableItemList_ocl_padding_right, 0)
            setPadding(paddingLeft, 0, paddingRight, 0)
        }

        if (ta.hasValue(R.styleable.Ob1CheckableItemList_android_enabled)) {
            isEnabled = ta.getBoolean(R.styleable.Ob1CheckableItemList_android_enabled, true)
        }

        // The default of true is never used, because the value is read only when the attribute is
        // present.
        if (ta.hasValue(R.styleable.Ob1CheckableItemList_android_checked)) {
            checked = ta.getBoolean(R.styleable.Ob1CheckableItemList_android_checked, true)
        }

        ta.recycle()

        // The dispatcher is registered through super so that the overridden setOnClickListener
        // cannot replace it.
        super.setOnClickListener(checkableClickListener)
        setContentDescription()
    }

    /**
     * Swaps the title and description colours between the theme's normal and disabled text
     * colours, then passes the flag to the root layout and the checkable.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        rootLayout?.isEnabled = enabled
        if (enabled) {
            tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
            tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text))
        } else {
            tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_disabled_text_color))
            tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_disabled_text_color))
        }
        checkable?.isEnabled = enabled
    }

    fun showSeparator(show: Boolean) {
        vSeparator!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setDrawableRight(drawable: Drawable?) {
        if (drawable != null) {
            ivDrawableRight?.setImageDrawable(drawable)
            ivDrawableRight?.visibility = View.VISIBLE
        } else {
            ivDrawableRight?.visibility = View.GONE
        }
    }

    fun setDescription(description: String?) {
        if (!TextUtils.isEmpty(description)) {
            tvDescription?.visibility = View.VISIBLE
            tvDescription?.text = description
        } else {
            tvDescription?.visibility = View.GONE
        }
    }

    /**
     * A resource id of 0 hides the description instead of setting text.
     */
    fun setDescription(descId: Int) {
        if (descId != 0) {
            tvDescription?.visibility = View.VISIBLE
            tvDescription?.setText(descId)
        } else {
            tvDescription?.visibility = View.GONE
        }
    }

    open fun setAttributes(attrs: AttributeSet) {}

    internal fun setInternalOnClickListener(l: View.OnClickListener?) {
        checkableClickListener.internalListener = l
    }

    /**
     * Only records the caller's listener; the dispatcher stays registered on the view.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        checkableClickListener.exposedListener = l
    }

    /**
     * Calls only the exposed listener, skipping the internal one, so a click can be passed on to
     * the caller's listener.
     */
    fun fireClickEvent(v: View) {
        checkableClickListener.exposedListener?.onClick(v)
    }

    abstract fun initLayout(context: Context)

    inner class Ob1CheckableClickListener : View.OnClickListener {
        internal var exposedListener: View.OnClickListener? = null
        internal var internalListener: View.OnClickListener? = null

        // The internal listener, when set, takes precedence over the exposed one.
        override fun onClick(v: View) {
            internalListener?.onClick(v) ?: exposedListener?.onClick(v)
        }
    }

    private val checkableClickListener = Ob1CheckableClickListener()

    /**
     * Called last in both constructors, after the views, texts and checked state have been set.
     */
    abstract fun setContentDescription()


}
