/*
 * A text pill whose background and text color come from theme attributes chosen by a
 * CapsuleStatus. Each enum constant pairs a background attribute with a text color attribute, and
 * setStatus resolves both through the view's context. The XML constructor reads text and status
 * from attributes, and also sets padding and text appearance.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

class Ob1CapsuleTextView : AppCompatTextView {
    /**
     * ERROR_DARK and ERROR_RED share the same text color attribute and differ only in background.
     */
    enum class CapsuleStatus : Serializable {

        SUCCESS {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_capsule_background_success
            }

            override fun getTextColorAttr(): Int {
                return R.attr.private_ob1_capsule_active_color_text
            }
        },
        ERROR {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_capsule_background_error
            }

            override fun getTextColorAttr(): Int {
                return R.attr.private_ob1_capsule_error_color_text
            }
        },
        ERROR_DARK {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_capsule_background_error_on_dark
            }

            override fun getTextColorAttr(): Int {
                return R.attr.private_ob1_capsule_error_on_dark_color_text
            }
        },
        ERROR_RED {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_capsule_background_error_red
            }

            override fun getTextColorAttr(): Int {
                return R.attr.private_ob1_capsule_error_on_dark_color_text
            }
        },
        INACTIVE {
            override fun getResourceAttr(): Int {
                return R.attr.ob1_capsule_background_inactive
            }

            override fun getTextColorAttr(): Int {
                return R.attr.private_ob1_capsule_inactive_color_text
            }
        };

        abstract fun getResourceAttr(): Int
        abstract fun getTextColorAttr(): Int
    }



    /**
     * This constructor sets no padding, text appearance or status.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1CapsuleTextView)


        if (typedArray.hasValue(R.styleable.Ob1CapsuleTextView_android_text)) {
            text = typedArray.getText(R.styleable.Ob1CapsuleTextView_android_text)
        }

        // Passes 15, 5, 15 and 7 to getDimensionValuePixelSize for left, top, right and bottom.
        setPadding(
                Ob1CoreUIUtils.getDimensionValuePixelSize(context, 15),
                Ob1CoreUIUtils.getDimensionValuePixelSize(context, 5),
                Ob1CoreUIUtils.getDimensionValuePixelSize(context, 15),
                Ob1CoreUIUtils.getDimensionValuePixelSize(context, 7)
        )
        // Applied before setStatus, so the status text color overrides the color from this style.
        setTextAppearance(R.style.textstyle_oBodyBold)


        //status : success, error, error dark, error red, inactive
        if (typedArray.hasValue(R.styleable.Ob1CapsuleTextView_oct_status)) {

            // The integer is used as an index into the enum's declaration order, so 2 gives
            // ERROR_DARK, and the attribute's values must stay in the range 0 to 4 to match the
            // constants.
            val status = typedArray.getInt(R.styleable.Ob1CapsuleTextView_oct_status, 0)
            setStatus(CapsuleStatus.values()[status])
        }
        typedArray.recycle()
    }

    /**
     * A null status changes nothing and keeps the current background and text color.
     */
    fun setStatus(status: CapsuleStatus?) {
        status?.let {
            setBackgroundResource(Ob1CoreUIUtils.getRessourceValue(context, it.getResourceAttr()))
            setTextColor(Ob1CoreUIUtils.getRessourceColor(context, it.getTextColorAttr()))
        }


    }

}
