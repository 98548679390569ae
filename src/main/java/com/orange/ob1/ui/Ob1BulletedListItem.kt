/*
 * Builds a list row by inflating a layout that holds a bullet view and a content view into this
 * ConstraintLayout, then applies XML attributes for background, text, bullet hiding and text
 * style. Both constructors call initLayout first, because the two lateinit text views must be
 * assigned before setText, hideBullet or setEnabled touch them.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * List item made of a bullet and a text
 *
 */
class Ob1BulletedListItem : ConstraintLayout {

    /**
     * Assigned only in initLayout; reading it before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvBullet: TextView
    lateinit var tvContent: TextView

    val text: CharSequence?
        get() = tvContent.text

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typeArray = context.obtainStyledAttributes(attrs,
                R.styleable.Ob1BulletedListItem)
        // Must run before the attribute handling below, since setText, hideBullet and the typeface
        // change all use the inflated views.
        initLayout(context)

        /* background */
        if (typeArray.hasValue(R.styleable.Ob1BulletedListItem_android_background)) {
            // The default passed to getResourceId is the resource resolved from the
            // ob1_list_selector theme attribute, used if the declared value has no resource id.
            setBackgroundResource(typeArray.getResourceId(R.styleable.Ob1BulletedListItem_android_background, Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector)))
        }

        /* set text android:text */
        if (typeArray.hasValue(R.styleable.Ob1BulletedListItem_android_text)) {
            setText(typeArray.getString(R.styleable.Ob1BulletedListItem_android_text))
        }

        if (typeArray.hasValue(R.styleable.Ob1BulletedListItem_obul_hideBullet)) {
            if (typeArray.getBoolean(R.styleable
                            .Ob1BulletedListItem_obul_hideBullet, false)) {
                hideBullet()
            }
        }

        if (typeArray.hasValue(R.styleable.Ob1BulletedListItem_android_textStyle)) {
            val style = typeArray.getInt(R.styleable.Ob1BulletedListItem_android_textStyle, 0)
            val textStyle: Int
            // Only 1 maps to bold and 2 to italic; any other value, including the combined 3,
            // gives NORMAL.
            when (style) {
                1 -> textStyle = Typeface.BOLD
                2 -> textStyle = Typeface.ITALIC
                else -> textStyle = Typeface.NORMAL
            }
            // Passing the current typeface keeps its family and changes only the style.
            tvContent.setTypeface(tvContent.typeface, textStyle)
        }
        // Recycled after the last attribute read, as TypedArray requires.
        typeArray.recycle()
    }

    /** inflate layout */
    private fun initLayout(context: Context) {

        // set layout
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true the inflated children are added to this view, and root is this
        // view itself.
        val root = inflater.inflate(R.layout.ob1_bulletted_list_item_layout, this, true)
        tvContent = root.findViewById<TextView>(R.id.ob1_bulleted_list_item_tv_content)
        tvBullet = root.findViewById<TextView>(R.id.ob1_bulleted_list_item_tv_bullet)
        isFocusable = true
        setPadding(resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0, resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(), 0)
    }

    /**
     * INVISIBLE rather than GONE keeps the bullet's space, so the text stays in the same place.
     */
    fun hideBullet() {
        tvBullet.visibility = View.INVISIBLE
    }

    /**
     * Set the text
     *
     * @param text text to set
     */
    fun setText(text: String?) {
        tvContent.text = text
    }

    /**
     * Passes the state to the content text so its state-dependent look follows; the bullet view is
     * not updated.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        tvContent.setEnabled(enabled)
    }


}
