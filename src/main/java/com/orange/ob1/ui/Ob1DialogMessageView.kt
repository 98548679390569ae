/*
 * A message panel that inflates its own layout and shows a title, a label, an action button and an
 * optional icon, hiding each part that gets no text or drawable. The XML constructor reads styled
 * attributes in a fixed order: status colour first, then the three texts, then a drawable only if
 * one was declared. It recycles the attribute array last. setStatus paints the content background
 * and tints the notch with the colour tied to the chosen state.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

open class Ob1DialogMessageView : LinearLayout {

	private lateinit var btAction  : Button
	private lateinit var ivNotch   : ImageView
	private lateinit var llContent : LinearLayout
	private lateinit var tvLabel   : TextView
	private lateinit var tvTitle   : TextView
	private lateinit var ivIcon    : ImageView

	/**
	 * Each state holds a theme attribute id, not a colour. setStatus passes it with the context to
	 * Ob1CoreUIUtils.getRessourceColor and uses the result as the colour.
	 */
	enum class DialogMVState(val colorAttr: Int) : Serializable {
		INFO(R.attr.ob1_color_functional_info_10);
	}

	constructor(context: Context) : super(context) {
		initLayout(context)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val a = context.obtainStyledAttributes(attrs, R.styleable.Ob1DialogMessageView)
		// initLayout must run before the setters, because they all write to the lateinit child
		// views it looks up.
		initLayout(context)
		// The stored integer is used as an ordinal into values(). With INFO as the only constant,
		// 0 is the one usable value and is also the default.
		setStatus(DialogMVState.values()[a.getInt(R.styleable.Ob1DialogMessageView_odmv_status, 0)])
		setInfos(
			a.getString(R.styleable.Ob1DialogMessageView_odmv_title),
			a.getString(R.styleable.Ob1DialogMessageView_odmv_label),
			a.getString(R.styleable.Ob1DialogMessageView_odmv_button)
		)
		// Without this check the icon keeps whatever visibility the inflated layout gave it.
		if (a.hasValue(R.styleable.Ob1DialogMessageView_odmv_drawable)) {
			setImage(a.getDrawable(R.styleable.Ob1DialogMessageView_odmv_drawable))
		}
		a.recycle()
	}

	private fun initLayout(context: Context) {
		LayoutInflater.from(context).inflate(R.layout.ob1_dialog_message_view, this)
		tvTitle   = findViewById(R.id.ob1_dialog_mv_tv_title)
		tvLabel   = findViewById(R.id.ob1_dialog_mv_tv_label)
		btAction  = findViewById(R.id.ob1_dialog_mv_bt_action)
		llContent = findViewById(R.id.ob1_dialog_mv_ll_content)
		ivNotch   = findViewById(R.id.ob1_dialog_mv_iv_notch)
		ivIcon    = findViewById(R.id.ob1_dialog_mv_iv_icon)
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so either one hides the button. setInfos hides
	 * it only for null.
	 */
	fun setAction(action: CharSequence? = null) {
		if (!TextUtils.isEmpty(action)) {
			btAction.visibility = VISIBLE
			btAction.text = action
		} else {
			btAction.visibility = GONE
		}
	}

	/**
	 * A null drawable leaves the icon as it was. No method here sets ivIcon back to GONE.
	 */
	fun setImage(drawable: Drawable?) {
		if (drawable != null) {
			ivIcon.setImageDrawable(drawable)
			ivIcon.visibility = VISIBLE
		}
	}

	/**
	 * Everything is hidden first and each non-null value is then shown, so passing all nulls hides
	 * all three. An empty string still counts as present and shows an empty view.
	 */
	open fun setInfos(title: String?, label: String?, buttonText: String?) {
		tvTitle.visibility  = GONE
		tvLabel.visibility  = GONE
		btAction.visibility = GONE
		if(title != null) {
			tvTitle.visibility  = VISIBLE
			tvTitle.text = title
		}
		if(label != null) {
			tvLabel.visibility = VISIBLE
			tvLabel.text = label
		}
		if(buttonText != null) {
			btAction.visibility = VISIBLE
			btAction.text = buttonText
		}
	}

	open fun setLabel(label: CharSequence? = null) {
		if (!TextUtils.isEmpty(label)) {
			tvLabel.visibility = VISIBLE
			tvLabel.text = label
		} else {
			tvLabel.visibility = GONE
		}
	}

	open fun setOnClick(clickListener: View.OnClickListener?) {
		btAction.setOnClickListener(clickListener)
	}

	/**
	 * The same colour attribute drives both the content background and the notch's colour filter,
	 * so the two always match.
	 */
	fun setStatus(status: DialogMVState) {
		llContent.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context,status.colorAttr))
		ivNotch.setColorFilter(Ob1CoreUIUtils.getRessourceColor(context,status.colorAttr))
	}

	open fun setTitle(title: CharSequence? = null) {
		if (!TextUtils.isEmpty(title)) {
			tvTitle.visibility = VISIBLE
			tvTitle.text = title
		} else {
			tvTitle.visibility = GONE
		}
	}
}
