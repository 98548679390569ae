/*
 * A message box built on LinearLayout: the constructor reads the view's XML attributes, picks a
 * layout from the style, inflates it into itself, looks up its child views, then applies status,
 * texts, bullets and action in a fixed order. The setters share one rule: a non-empty text or
 * non-zero string id fills and shows a view, and anything else hides it. Views that only some
 * layouts contain are kept nullable, and the setters reach them with safe calls, so those setters
 * do nothing on layouts that lack them. A status sets the icon and the background of the main
 * container from theme attributes.
 */
package com.orange.ob1.ui

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

/**
 * The constructor takes a non-null AttributeSet, so the view is built from XML inflation or with
 * an explicit attribute set.
 */
open class Ob1MessageView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    /**
     * Set once, before inflation, because it decides which layout is inflated; changing the style
     * afterwards is not possible.
     */
    val messageStyle: MessageStyle

    /**
     * Every layout chosen by inflateLayout must contain these five ids, since assigning a missing
     * view to a non-null property throws during construction.
     */
    val tvTitle: TextView
    val tvLabel: TextView
    val ivIcon: ImageView
    val btAction: TextView
    val llMain: View


    /**
     * Null when the inflated layout has no such id; every use goes through a safe call.
     */
    private var tvActionDescription: TextView? = null
    private var tvFirstLabel: TextView? = null
    private var tvSecondLabel: TextView? = null
    private var tvThirdLabel: TextView? = null
    private var tvFirstBullet: TextView? = null
    private var tvSecondBullet: TextView? = null
    private var tvThirdBullet: TextView? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1MessageView)

        // Defaults to 0 (NORMAL) when the attribute is absent.
        val style =
            if (typedArray.hasValue(R.styleable.Ob1MessageView_omv_style)) typedArray.getInt(
                R.styleable.Ob1MessageView_omv_style, 0
            ) else 0
        // The value is used as an index into the enum's declaration order, so 1 gives COMPACT and
        // 5 gives NORMAL_WITH_LINK_DESCRIPTION.
        messageStyle = MessageStyle.values()[style]

        // Must run after messageStyle is assigned and before any findViewById. An override in a
        // subclass runs here, before that subclass's own property initializers.
        inflateLayout()

        tvTitle = findViewById(R.id.ob1_message_view_tv_title)
        tvLabel = findViewById(R.id.ob1_message_view_tv_label)
        ivIcon = findViewById(R.id.ob1_message_view_iv_icon)
        btAction = findViewById(R.id.ob1_message_view_bt_action)
        llMain = findViewById(R.id.ob1_message_view_ll_main)

        // Optional views, only present in some layouts
        tvActionDescription = findViewById(R.id.ob1_message_view_tv_action_description)

        tvFirstLabel = findViewById(R.id.ob1_message_view_tv_first_label)
        tvSecondLabel = findViewById(R.id.ob1_message_view_tv_second_label)
        tvThirdLabel = findViewById(R.id.ob1_message_view_tv_third_label)

        tvFirstBullet = findViewById(R.id.ob1_message_view_tv_first_bullet)
        tvSecondBullet = findViewById(R.id.ob1_message_view_tv_second_bullet)
        tvThirdBullet = findViewById(R.id.ob1_message_view_tv_third_bullet)

        // With no status attribute, the icon and background stay as the layout defines them.
        if (typedArray.hasValue(R.styleable.Ob1MessageView_omv_status)) {
            val status = typedArray.getInt(R.styleable.Ob1MessageView_omv_status, 0)
            // Indexed by declaration order, so 0 maps to SUCCESS and 3 to INFO.
            MessageStatus.values()[status]?.let { setStatus(it) }
        }

        val title = typedArray.getString(R.styleable.Ob1MessageView_omv_title)
        val label = typedArray.getString(R.styleable.Ob1MessageView_omv_label)
        val action = typedArray.getString(R.styleable.Ob1MessageView_omv_action)
        val description = typedArray.getString(R.styleable.Ob1MessageView_omv_action_description)
        val firstBullet = typedArray.getString(R.styleable.Ob1MessageView_omv_first_bullet_label)
        val secondBullet = typedArray.getString(R.styleable.Ob1MessageView_omv_second_bullet_label)
        val thirdBullet = typedArray.getString(R.styleable.Ob1MessageView_omv_third_bullet_label)

        // API level specific view setup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Ob1MessageAccessibility.makeScreenReaderFocusable(this)
        }

        // On API 26+ the view is made focusable with the integer FOCUSABLE constant, which that
        // API level introduced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusable = View.FOCUSABLE
        }

        // setAction runs after setTitleAndLabel because it sets the label's padding based on
        // whether an action is shown.
        setTitleAndLabel(title, label)
        setFirstBulletLabel(firstBullet)
        setSecondBulletLabel(secondBullet)
        setThirdBulletLabel(thirdBullet)
        setAction(action)
        setActionDescription(description)

        // Recycled only after every attribute read above, since the TypedArray must not be used
        // after this call.
        typedArray.recycle()
    }

    /**
     * Inflates into this view itself (non-null root), so the layout's views become children of
     * this LinearLayout.
     */
    open fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        val layout = when (messageStyle) {
            MessageStyle.NORMAL -> R.layout.ob1_message_view
            // COMPACT and COMPACT_WITH_LINK share one layout. The label-setting methods add the
            // difference: they hide the label only for COMPACT.
            MessageStyle.COMPACT, MessageStyle.COMPACT_WITH_LINK -> R.layout.ob1_message_view_compact
            MessageStyle.NORMAL_WITH_LINK -> R.layout.ob1_message_view_link
            MessageStyle.NORMAL_WITH_LINK_WITH_BULLETS -> R.layout.ob1_message_view_link_with_bullets
            MessageStyle.NORMAL_WITH_LINK_DESCRIPTION -> R.layout.ob1_message_view_link_description
        }
        inflater.inflate(layout, this)
    }

    open fun setTitleAndLabel(title: CharSequence?, label: CharSequence?) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = View.VISIBLE
        } else {
            tvLabel.visibility = View.GONE
        }
        // Checked after the branch so that it overrides it: in COMPACT style the label is hidden
        // even when text is given.
        if (messageStyle == MessageStyle.COMPACT) {
            tvLabel.visibility = View.GONE
        }
    }

    /**
     * The action text also sets the label's bottom spacing: zero padding when the action is
     * visible, otherwise a bottom padding from Ob1CoreUIUtils.
     */
    fun setAction(action: CharSequence?) {
        if (!TextUtils.isEmpty(action)) {
            btAction.text = action
            btAction.visibility = View.VISIBLE
            tvLabel.setPadding(0, 0, 0, 0)
        } else {
            btAction.visibility = View.GONE
            tvLabel.setPadding(0, 0, 0, Ob1CoreUIUtils.getDimensionValuePixelSize(context, 21))
        }
    }

    /**
     * Takes a String rather than a CharSequence. It is a no-op on layouts without the description
     * view.
     */
    fun setActionDescription(description: String?) {
        if (!TextUtils.isEmpty(description)) {
            tvActionDescription?.visibility = View.VISIBLE
            tvActionDescription?.text = description
        } else {
            tvActionDescription?.visibility = View.GONE
        }
    }

    /**
     * The label and its bullet marker are shown or hidden together. With the default null
     * argument, both are hidden.
     */
    open fun setFirstBulletLabel(label: CharSequence? = null) {
        if (!TextUtils.isEmpty(label)) {
            tvFirstLabel?.text = label
            tvFirstLabel?.visibility = View.VISIBLE
            tvFirstBullet?.visibility = View.VISIBLE
        } else {
            tvFirstLabel?.visibility = View.GONE
            tvFirstBullet?.visibility = View.GONE
        }
    }

    open fun setSecondBulletLabel(label: CharSequence? = null) {
        if (!TextUtils.isEmpty(label)) {
            tvSecondLabel?.text = label
            tvSecondLabel?.visibility = View.VISIBLE
            tvSecondBullet?.visibility = View.VISIBLE
        } else {
            tvSecondLabel?.visibility = View.GONE
            tvSecondBullet?.visibility = View.GONE
        }
    }

    open fun setThirdBulletLabel(label: CharSequence? = null) {
        if (!TextUtils.isEmpty(label)) {
            tvThirdLabel?.text = label
            tvThirdLabel?.visibility = View.VISIBLE
            tvThirdBullet?.visibility = View.VISIBLE
        } else {
            tvThirdLabel?.visibility = View.GONE
            tvThirdBullet?.visibility = View.GONE
        }
    }

    /**
     * A resource-id variant: 0 (the default) hides the title, and any other value is passed to
     * setText as a string resource.
     */
    fun setTitle(@StringRes title: Int = 0) {
        if (title != 0) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.setText(title)
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    open fun setTitle(title: CharSequence? = null) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    /**
     * Unlike the CharSequence variant, this one has no COMPACT check, so a non-zero id shows the
     * label in every style.
     */
    fun setLabel(@StringRes label: Int = 0) {
        if (label != 0) {
            tvLabel.setText(label)
            tvLabel.visibility = View.VISIBLE
        } else {
            tvLabel.visibility = View.GONE
        }
    }

    open fun setLabel(label: CharSequence? = null) {
        if (!TextUtils.isEmpty(label)) {
            tvLabel.text = label
            tvLabel.visibility = View.VISIBLE
        } else {
            tvLabel.visibility = View.GONE
        }
        if (messageStyle == MessageStyle.COMPACT) {
            tvLabel.visibility = View.GONE
        }
    }

    /**
     * A null status changes nothing. The enum's theme attributes are resolved through
     * Ob1CoreUIUtils into a drawable for the icon and a color for llMain.
     */
    fun setStatus(status: MessageStatus?) {
        status?.let {
            ivIcon.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, it.getResourceAttr()))
            llMain.setBackgroundColor(
                Ob1CoreUIUtils.getRessourceColor(
                    context,
                    it.getColorAttr()
                )
            )
        }
    }

    /**
     * Writes the same background as setStatus, so whichever of the two is called last decides the
     * color.
     */
    fun setMessageBackgroundColor(@ColorInt color: Int) {
        llMain.setBackgroundColor(color)
    }

    /**
     * Resource-id variants of the bullet setters: 0 hides the label and its marker, and any other
     * id sets the text and shows both.
     */
    fun setFirstBulletLabel(@StringRes label: Int = 0) {
        if (label != 0) {
            tvFirstLabel?.setText(label)
            tvFirstLabel?.visibility = View.VISIBLE
            tvFirstBullet?.visibility = View.VISIBLE
        } else {
            tvFirstLabel?.visibility = View.GONE
            tvFirstBullet?.visibility = View.GONE
        }
    }

    fun setSecondBulletLabel(@StringRes label: Int = 0) {
        if (label != 0) {
            tvSecondLabel?.setText(label)
            tvSecondLabel?.visibility = View.VISIBLE
            tvSecondBullet?.visibility = View.VISIBLE
        } else {
            tvSecondLabel?.visibility = View.GONE
            tvSecondBullet?.visibility = View.GONE
        }
    }

    fun setThirdBulletLabel(@StringRes label: Int = 0) {
        if (label != 0) {
            tvThirdLabel?.setText(label)
            tvThirdLabel?.visibility = View.VISIBLE
            tvThirdBullet?.visibility = View.VISIBLE
        } else {
            tvThirdLabel?.visibility = View.GONE
            tvThirdBullet?.visibility = View.GONE
        }
    }

    /**
     * Each constant supplies two theme attribute ids, for an icon and a background color, which
     * setStatus resolves against the current theme. Constant order matters because omv_status is
     * read as an index into values().
     */
    enum class MessageStatus : Serializable {
        SUCCESS {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_icon_success
            }

            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_success_10
            }
        },
        ERROR {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_icon_error
            }

            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_error_10
            }
        },
        WARNING {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_icon_warning
            }

            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_warning_10
            }
        },
        INFO {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_icon_info
            }

            override fun getColorAttr(): Int {
                return R.attr.ob1_color_functional_info_10
            }
        };

        /**
         * Returns an attribute id, not a drawable id; it still has to be resolved against the
         * theme.
         */
        @AttrRes
        abstract fun getResourceAttr(): Int

        @AttrRes
        abstract fun getColorAttr(): Int
    }

    /**
     * Declaration order must match the integer values of omv_style, since the constructor indexes
     * values() with it.
     */
    enum class MessageStyle : Serializable {
        NORMAL, COMPACT, NORMAL_WITH_LINK, COMPACT_WITH_LINK, NORMAL_WITH_LINK_WITH_BULLETS, NORMAL_WITH_LINK_DESCRIPTION
    }
}
