package com.orange.ob1.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * Base form element class inherited by all Form elements.
 *
 * @param mContext the activity context
 * @param pAttrs the attributes XML file acquired by the activity
 */
abstract class Ob1FormElement(private val mContext: Context, pAttrs: AttributeSet) : RelativeLayout(mContext, pAttrs), View.OnClickListener
{
    var isValid = true
    val textWatcher: TextWatcher
    val textAttribute: String?
    val helperTextView: TextView
    val errorTextView: TextView
    private var ob1FormClickListener: OnClickListener? = null
    val textInputLayout: TextInputLayout

    init
    {
        // Runs from the base init, before any subclass property initializers. It must inflate a
        // RelativeLayout as child 0, holding the TextInputLayout, helper TextView and error
        // TextView at indexes 0, 1 and 2. Any other order makes the casts below throw
        // ClassCastException.
        initLayout(mContext)

        val relativeLayout = getChildAt(0) as RelativeLayout

        textInputLayout = relativeLayout.getChildAt(0) as TextInputLayout
        helperTextView = relativeLayout.getChildAt(1) as TextView
        errorTextView = relativeLayout.getChildAt(2) as TextView

        val secureAttributes = mContext.obtainStyledAttributes(pAttrs, R.styleable.Ob1FormElement, 0, 0)

        val label = secureAttributes.getString(R.styleable.Ob1FormElement_ofe_label)
        val helper = secureAttributes.getString(R.styleable.Ob1FormElement_ofe_helper)

        textInputLayout.hint = label
        textAttribute = secureAttributes.getString(R.styleable.Ob1FormElement_ofe_text)

        setHelper(helper)

        // Every attribute is read before this point, because the TypedArray must not be used after
        // recycle().
        secureAttributes.recycle()

        // This watcher is only built here and is not registered on any field in this class.
        textWatcher = object : TextWatcher
        {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int)
            {

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int)
            {
            }

            override fun afterTextChanged(s: Editable?)
            {
                // While in the error state, this keeps the hint style set by setErrorDesign. Only
                // setValidDesign sets isValid back to true and resumes these updates.
                if (!isValid)
                {
                    return
                }

                if (s != null) {
                    if (s.toString().isEmpty()) {
                        textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
                    } else
                    {
                        textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall)
                    }
                }
            }
        }
    }

    /**
     * onClick recreation in Ob1FormElement to identify clicked element
     *
     * Just add this method if you want to have an onClick listener on your form element view
     *
     * @param pView clicked element
     */
    override fun onClick(pView: View?)
    {
        if (pView != null && ob1FormClickListener != null)
        {
            // Passes the clicked view's parent, not the inner child, so the listener gets the
            // enclosing container.
            ob1FormClickListener!!.onClick(pView.parent as View)
        }
    }

    /**
     * Sets the text of the form element.
     *
     * @param text (String) new text to be set on the form element.
     */
    abstract fun setText(text: CharSequence?)

    /**
     * Initialize the layout, inflates it based on a layout
     *
     * Will define the type of view you want to display on scroll view
     * like this : inflate(mContext, R.layout.ob1_form_element_text, this)
     * (look at the resources for other examples)
     *
     * @param context the activity context (link to root to perform children findViewByID)
     */

    abstract fun initLayout(context: Context)

    /**
     * Set the form element hint appearance to the enabled or disabled state
     *
     * @param enabled
     */
    override fun setEnabled(enabled: Boolean)
    {
        // Only the hint appearance changes here.
        if (enabled) {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
        } else {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey4)
        }
    }

    /**
     * Set the form element TextView hint helper message
     *
     * @param helperMessage (String) new hint message to be set on the form element
     */
    fun setHelper(helperMessage: String?)
    {
        if (helperMessage != null)
        {
            helperTextView.visibility = View.VISIBLE
            helperTextView.text = helperMessage
        } else
        {
            helperTextView.visibility = View.GONE
        }
    }

    override fun setOnClickListener(pListener: OnClickListener?)
    {
        // The listener is stored instead of passed to super, so clicks reach it only through
        // onClick() on views that use this element as their listener.
        ob1FormClickListener = pListener
    }

    /**
     * Set the Text Input Layout Hint
     *
     * @param text (String) new hint message to be set on the form element
     */
    fun setTilHint(text: String?)
    {
        textInputLayout.hint = text
    }

    /**
     * Change the design to valid state
     */
    open fun setValidDesign()
    {
        helperTextView.visibility = View.VISIBLE
        errorTextView.visibility = View.GONE
        textInputLayout.isErrorEnabled = false
        textInputLayout.defaultHintTextColor = ColorStateList.valueOf(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text))
        // Switches the text watcher's hint updates back on.
        isValid = true
    }

    /**
     * Change the design to error state
     *
     * @param errorMessage the error message to print
     * @param requestFocus set focus on view
     */
    @JvmOverloads
    fun setErrorDesign(errorMessage: String, requestFocus: Boolean? = true)
    {
        helperTextView.visibility = View.GONE
        textInputLayout.defaultHintTextColor = ColorStateList.valueOf(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_functional_error))
        textInputLayout.setHintTextAppearance(R.style.textstyle_bodySmallBold_error)
        // The flag is nullable; null is treated the same as false.
        if (requestFocus == true) textInputLayout.requestFocus()
        errorTextView.visibility = View.VISIBLE
        errorTextView.text = errorMessage
        isValid = false
    }

    /**
     * Change the design to error state
     *
     * @param errorMessage the list of errors to print
     */
    fun setErrorDesign(vararg errorMessage: Int)
    {
        // A single id is shown as plain text. Two or more become bullet lines, for example ids A
        // and B give "• A\n• B". No ids gives empty error text but still sets the error state.
        if (errorMessage.size == 1)
        {
            val body = mContext.resources.getString(errorMessage[0])
            setErrorDesign(body)
            return
        }

        val errorTextBuilder = StringBuilder()

        for (i in errorMessage.indices)
        {
            if (i == 0) {
                errorTextBuilder.append("\u2022 ").append(mContext.resources.getString(errorMessage[i]))
                continue
            }

            errorTextBuilder.append("\n\u2022 ").append(mContext.resources.getString(errorMessage[i]))
        }

        setErrorDesign(errorTextBuilder.toString())
    }
}
