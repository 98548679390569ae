package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import androidx.core.content.ContextCompat

/**
 * Card view for a state
 *  Contains
 *  - Icon
 *  - Title
 *  - Subtitle
 *  - Icon state
 *  - Capsule state
 *
 */
open class Ob1CardState : LinearLayout {
    /**
     * Possible state icon
     */
    enum class CardStateIconStatus {
        /**
         * Warning state icon
         */
        WARNING {
            override fun getIconAttr(): Int {
                return R.attr.ob1_icon_warning
            }
        };

        /**
         * @return attribute of the state icon drawable
         */
        abstract fun getIconAttr(): Int?
    }

    private lateinit var ctvCapsuleStatus: Ob1CapsuleTextView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var ivIcon: ImageView
    private lateinit var ivIconState: ImageView


    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        initLayout(context)
    }

    /** inflate layout */
    private fun initLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        // With a non-null root the layout is attached to this view.
        val root = inflater.inflate(R.layout.ob1_card_view_state, this)

        ivIcon = root.findViewById<ImageView>(R.id.ob1_card_view_state_icon)
        tvTitle = root.findViewById<TextView>(R.id.ob1_card_view_state_title)
        tvSubtitle = root.findViewById<TextView>(R.id.ob1_card_view_state_subtitle)
        ctvCapsuleStatus = root.findViewById<Ob1CapsuleTextView>(R.id.ob1_card_view_state_capsule_state)
        ivIconState = root.findViewById<ImageView>(R.id.ob1_card_view_state_icon_state)
    }

    /**
     * Add Capsule state under title and subtitle
     * @param state [Ob1CapsuleTextView.CapsuleStatus]
     * @param libele contain in the capsule
     */
    open fun setCapsuleState(state: Ob1CapsuleTextView.CapsuleStatus, libele: String) {
        // The capsule and state icon become visible only when set; no method here hides them
        // again.
        ctvCapsuleStatus.visibility = VISIBLE
        ctvCapsuleStatus.setStatus(state)
        ctvCapsuleStatus.text = libele
    }

    /**
     * set Icon
     * @param icon attribute of the icon
     */
    open fun setIcon(icon: Int) {
        // icon is a theme attribute, resolved to a resource id before use.
        ivIcon.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, icon))
    }

    /**
     * load icon via url with [Glide]
     * @param url of the icon
     * @param tintEnable true to tint with the body color selector, false to remove the tint
     */
    open fun setIconFromGlide(url: String, tintEnable: Boolean = true) {

        // The tint is set before loading so the loaded image takes it; false clears any earlier
        // tint.
        if (tintEnable) Ob1SelectableMessageUtils.setIvColor(ivIcon, R.attr.common_color_body_selector, true)
        else ivIcon.imageTintList = null

        // The request is tied to the lifecycle of this view's context.
        Glide.with(context)
                .load(url)
                .into(ivIcon)

    }

    /**
     * Set state icon
     * @param state enum to set icon
     */
    open fun setIconState(state: CardStateIconStatus) {
        // A null attribute leaves the state icon untouched.
        state.getIconAttr()?.let {
            ivIconState.visibility = VISIBLE
            ivIconState.setImageDrawable(ContextCompat.getDrawable(context, Ob1CoreUIUtils.getRessourceValue(context, it)))
        }
    }

    /**
     * Display title and subtitle, a null or empty title or subtitle leaves its textview gone
     * @param title title of [Ob1CardState]
     * @param subtitle subtitle of [Ob1CardState]
     */
    open fun setTitleSubtitle(title: String? = null, subtitle: String? = null) {
        // Both are hidden first so null or empty arguments clear text from an earlier call.
        tvTitle.visibility = GONE
        tvSubtitle.visibility = GONE
        title?.let {
            if (it.isNotEmpty()) {
                tvTitle.visibility = VISIBLE
                tvTitle.text = it
            }
        }
        subtitle?.let {
            if (it.isNotEmpty()) {
                tvSubtitle.visibility = VISIBLE
                tvSubtitle.text = it
            }
        }
    }
}
