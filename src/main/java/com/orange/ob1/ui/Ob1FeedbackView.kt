/*
 * Builds a feedback panel with a status icon on a tinted background, a title, a description, an
 * optional second title and description, and two action buttons. init inflates the layout and
 * looks up every child. It then applies title, description, status and action visibility from XML
 * attributes. FeedbackStatus pairs each status with a theme icon and background colour, which
 * setStatus resolves. The setters later replace texts, fall back to generic error strings, or show
 * buttons with their listeners.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

/**
 * [Ob1FeedbackView] is a view which displays a message and two actions to provide user feedback for a specific task.
 */
class Ob1FeedbackView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    /**
     * The XML status attribute maps to a constant by ordinal: SUCCESS 0, WARNING 1, ERROR 2, INFO
     * 3. Reordering the constants changes what existing layouts show.
     */
    enum class FeedbackStatus : Serializable {
        SUCCESS {
            override val resourceAttr: Int
                get() = R.attr.ob1_icon_success

            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_success_10
        },
        WARNING {
            override val resourceAttr: Int
                get() = R.attr.ob1_icon_warning

            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_warning_10
        },
        ERROR {
            override val resourceAttr: Int
                get() = R.attr.ob1_icon_error

            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_error_10
        },
        INFO {
            override val resourceAttr: Int
                get() = R.attr.ob1_icon_info

            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_info_10
        };

        /**
         * These are theme attributes, not drawable or colour ids; setStatus resolves them against
         * the view's context.
         */
        @get:AttrRes
        abstract val resourceAttr: Int

        @get:AttrRes
        abstract val colorAttr: Int
    }

    val ivStatus : ImageView
    val tvTitle :TextView
    val tvSimpleDescription : TextView
    val tvTitle2 : TextView
    val tvSimpleDescription2 : TextView
    val btMain : Button
    val btDefault : Button
    val llBack : LinearLayout
    val clActions : ConstraintLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.ob1_feedback_view, this)

        ivStatus = findViewById(R.id.ob1_feedback_view_iv_status)
        tvTitle = findViewById(R.id.ob1_feedback_view_tv_title)
        tvSimpleDescription = findViewById(R.id.ob1_feedback_view_tv_simpleDescription)
        tvTitle2 = findViewById(R.id.ob1_feedback_view_tv_title2)
        tvSimpleDescription2 = findViewById(R.id.ob1_feedback_view_tv_simpleDescription2)
        btMain = findViewById(R.id.ob1_feedback_view_bt_mainAction)
        btDefault = findViewById(R.id.ob1_feedback_view_bt_defaultAction)
        llBack = findViewById(R.id.ob1_feedback_view_ll_status)
        clActions =  findViewById(R.id.ob1_feedback_view_actions)

        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1FeedbackView)

        // Text
        val textTitle = typedArray.getString(R.styleable.Ob1FeedbackView_ofv_title)
        val textDescription = typedArray.getString(R.styleable.Ob1FeedbackView_ofv_description)

        // Empty or missing attributes leave the text the inflated layout already has.
        if (!TextUtils.isEmpty(textTitle)) {
            tvTitle.text = textTitle
        }
        if (!TextUtils.isEmpty(textDescription)) {
            tvSimpleDescription.text = textDescription
        }
        //status
        if (typedArray.hasValue(R.styleable.Ob1FeedbackView_ofv_status)) {
            val status = typedArray.getInt(R.styleable.Ob1FeedbackView_ofv_status, 0)
            // Values outside 0..3 throw ArrayIndexOutOfBoundsException here.
            setStatus(FeedbackStatus.values()[status])
        }
        val hideActions = typedArray.getBoolean(R.styleable.Ob1FeedbackView_ofv_hideActions, false)
        // Actions are shown unless ofv_hideActions is true.
        setActionsVisibility(!hideActions)
        typedArray.recycle()
    }

    fun setActionsVisibility(visible: Boolean){
        clActions.visibility = if (visible){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

    fun setDefaultButtonTextAndListener(text: String, listener: OnClickListener){
        btDefault.visibility = View.VISIBLE
        btDefault.text = text
        btDefault.setOnClickListener(listener)
    }

    ///////////////////////////
    ///    Getter/Setter    ///
    ///////////////////////////

    fun setDescriptionOrGenericMessage(message: String?) {
        // Null or empty input shows the generic error text instead of keeping the previous
        // message.
        if (!TextUtils.isEmpty(message)) {
            tvSimpleDescription.text = message
        }
        else{
            tvSimpleDescription.setText(R.string.ob1_generic_error)
        }
    }

    fun setDescriptionOrGenericMessage2(message: String?) {
        // For null or empty input, the second description keeps its current text and visibility;
        // there is no generic fallback here.
        if (!TextUtils.isEmpty(message)) {
            tvSimpleDescription2.text = message
            tvSimpleDescription2.visibility = View.VISIBLE
        }
    }

    fun setTitleOrGenericMessage2(message: String?) {
        // Likewise, tvTitle2 is only filled and made visible for non-empty input.
        if (!TextUtils.isEmpty(message)) {
            tvTitle2.text = message
            tvTitle2.visibility = View.VISIBLE
        }
    }

    fun setTitleOrGenericMessage(message: String?) {
        // Null or empty input falls back to the generic error title.
        if (!TextUtils.isEmpty(message)) {
            tvTitle.text = message
        }
        else{
            tvTitle.setText(R.string.ob1_generic_error_title)
        }
    }

    fun setMainButtonTextAndListener(text: String, listener: OnClickListener){
        // Makes the button visible; a later call replaces both text and listener.
        btMain.visibility = View.VISIBLE
        btMain.text = text
        btMain.setOnClickListener(listener)
    }

    fun setStatus(status: FeedbackStatus?) {
        // A null status hides the icon but keeps llBack's current background colour.
        if(status != null) {
            ivStatus.visibility = View.VISIBLE
            ivStatus.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, status.resourceAttr))
            llBack.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, status.colorAttr))
        } else {
            ivStatus.visibility = View.GONE
        }
    }

}
