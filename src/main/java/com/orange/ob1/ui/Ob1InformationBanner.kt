/*
 * Builds a banner view from XML attributes. The style attribute picks one of three layouts, which
 * is inflated before the child views are looked up. Title, label, action, sub-label and icon are
 * then filled in from the same attributes. Each setter shows its view when given non-empty content
 * and hides it otherwise, so passing null, empty or zero clears that part. The icon's pixel size
 * comes from an Ob1ImageSize dimension, or from an explicit width and height when CUSTOM is
 * chosen.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

import java.io.Serializable

open class Ob1InformationBanner constructor(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {

    val tvTitle: TextView
    val tvLabel: TextView
    val ivIcon: ImageView
    val btAction: TextView
    private val llMain: View
    /**
     * Fixed at construction because it decides which layout is inflated; the children cannot be
     * swapped later.
     */
    private val messageStyle : MessageStyle
    private var imageSize: Ob1ImageSize = Ob1ImageSize.NORMAL
    /**
     * Nullable, so every sub-label update goes through safe calls and is skipped if the lookup
     * found no view.
     */
    private var tvSubLabel: TextView? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1InformationBanner)
        // retrieve message style
        messageStyle = MessageStyle.values()[if (typedArray.hasValue(R.styleable.Ob1InformationBanner_oib_style)) {
            typedArray.getInt(R.styleable.Ob1InformationBanner_oib_style, 0)
        } else {
            0
        }]
        // Must run after messageStyle is set, since it reads it, and before the lookups below,
        // which need the inflated children.
        inflateLayout()
        tvTitle = findViewById(R.id.ob1_information_banner_tv_title)
        tvLabel = findViewById(R.id.ob1_information_banner_tv_label)
        ivIcon = findViewById(R.id.ob1_information_banner_iv_icon)
        btAction = findViewById(R.id.ob1_information_banner_bt_action)
        llMain = findViewById(R.id.ob1_information_banner_ll_main)
        tvSubLabel = findViewById(R.id.ob1_information_banner_tv_sub_label)

        llMain.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_upload_item_background_color))

        // retrieve view properties values in xml
        val title = typedArray.getString(R.styleable.Ob1InformationBanner_oib_title)
        val label = typedArray.getString(R.styleable.Ob1InformationBanner_oib_label)
        val action = typedArray.getString(R.styleable.Ob1InformationBanner_oib_action)
        val iconId = typedArray.getResourceId(R.styleable.Ob1InformationBanner_oib_icon, 0)
        val subLabel = typedArray.getString(R.styleable.Ob1InformationBanner_oib_sub_label)
        // set the view properties
        setIcon(iconId)
        setTitleAndLabel(title, label)
        setAction(action)
        setSubLabel(subLabel)

        // size of the icon
        val sizeIndex = typedArray.getInt(
                R.styleable.Ob1InformationBanner_oib_drawable_size,
                if (messageStyle == MessageStyle.MINI) {
                    0
                } else {
                    2
                }
        )
        // custom size of the icon
        val widthAttr = typedArray.getDimensionPixelSize(R.styleable.Ob1InformationBanner_oib_drawable_width, -1)
        val heightAttr = typedArray.getDimensionPixelSize(R.styleable.Ob1InformationBanner_oib_drawable_height, -1)

        setImageSize(Ob1ImageSize.values()[sizeIndex], widthAttr, heightAttr)

        // Recycled only after every attribute above has been read.
        typedArray.recycle()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(getContext())
        val id = when (messageStyle) {
            MessageStyle.NORMAL -> R.layout.ob1_information_banner
            MessageStyle.MINI -> R.layout.ob1_information_banner_mini
            MessageStyle.COMPACT -> R.layout.ob1_information_banner_compact
        }
        // Passing this as root attaches the inflated children directly to this LinearLayout.
        inflater.inflate(id, this)
    }

    /**
     * A non-empty action shows the button and zeroes the label's padding. An empty action hides
     * the button and gives the label bottom padding from getDimensionValuePixelSize(context, 21).
     * In both branches all four padding sides are overwritten.
     */
    fun setAction(action: CharSequence?) {
        if (!TextUtils.isEmpty(action)) {
            btAction.text = action
            btAction.visibility = VISIBLE
            tvLabel.setPadding(0, 0, 0, 0)
        } else {
            btAction.visibility = GONE
            tvLabel.setPadding(0, 0, 0, Ob1CoreUIUtils.getDimensionValuePixelSize(context, 21))
        }
    }

    /**
     * 0 means no icon and hides the image view.
     */
    fun setIcon(@DrawableRes drawable: Int = 0) {
        if (drawable != 0) {
            ivIcon.setImageDrawable(resources.getDrawable(drawable))
            ivIcon.visibility = VISIBLE
        } else {
            ivIcon.visibility = GONE
        }
    }

    fun setImageSize(imageSize: Ob1ImageSize, imgWidth: Int? = null, imgHeight: Int? = null) {
        this.imageSize = imageSize
        val ressources = context.resources
        // Resolved even for CUSTOM, where it serves as the fallback when the explicit sizes are
        // unusable.
        val dimenValue = ressources.getDimensionPixelSize(imageSize.size)

        // Example: with CUSTOM, width 48 and height 32, the icon becomes 48×32 px. With CUSTOM and
        // width -1, both sides take NORMAL's dimension.
        if (imageSize == Ob1ImageSize.CUSTOM && imgWidth != null && imgHeight != null && imgWidth >= 0 && imgHeight >= 0) {
            ivIcon.layoutParams.width = imgWidth
            ivIcon.layoutParams.height = imgHeight
        } else {
            ivIcon.layoutParams.width = dimenValue
            ivIcon.layoutParams.height = dimenValue
        }
    }

    /**
     * A resource id of 0 hides the label instead of setting text.
     */
    fun setLabel(@StringRes label: Int = 0) {
        if (label != 0) {
            tvLabel.setText(label)
            tvLabel.visibility = VISIBLE
        } else {
            tvLabel.visibility = GONE
        }
    }

    /**
     * Null or empty text hides the sub-label.
     */
    fun setSubLabel(subLabel: String?) {
        if (subLabel != null && subLabel.isNotEmpty()) {
            tvSubLabel?.visibility = VISIBLE
            tvSubLabel?.text = subLabel
        } else {
            tvSubLabel?.visibility = GONE
        }
    }

    fun setTitle(@StringRes title: Int = 0) {
        if (title != 0) {
            tvTitle.setText(title)
            tvTitle.visibility = VISIBLE
        } else {
            tvTitle.visibility = GONE
        }
    }

    open fun setTitle(title: CharSequence? = null) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
            tvTitle.visibility = VISIBLE
        } else {
            tvTitle.visibility = GONE
        }
    }

    /**
     * Applies the same show-or-hide rule to both views independently; the label padding set by
     * setAction is left unchanged.
     */
    open fun setTitleAndLabel(title: CharSequence?, label: CharSequence?) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
            tvTitle.visibility = VISIBLE
        } else {
            tvTitle.visibility = GONE
        }
        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = VISIBLE
        } else {
            tvLabel.visibility = GONE
        }
    }

    open fun setLabel(label: CharSequence? = null) {
        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = VISIBLE
        } else {
            tvLabel.visibility = GONE
        }
    }

    /**
     * Serializable.
     */
    enum class MessageStyle: Serializable {
        NORMAL,
        MINI,
        COMPACT
    }
}
