/*
 * Wraps a Material TextInputEditText inside the Ob1FormElement form row, configured from XML
 * attributes: length limit, long-click, password toggle, input type, IME options and character
 * counter. The init block runs after the base constructor, and it reads the edit text and the
 * separator from the layout's children, so the layout from initLayout must already be inflated by
 * then. The other methods keep the inner edit text's colours and look in step with the enabled,
 * valid and read-only states. They also save and restore its text and password flag under keys
 * built from the view id.
 */
package com.orange.ob1.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import com.google.android.material.textfield.TextInputEditText
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.jobs.JobTagFormatter

@SuppressLint("Recycle")
open class Ob1FormEditText(mContext: Context, pAttrs: AttributeSet) :
    Ob1FormElement(
        mContext,
        pAttrs
    ) {
    val textInputEditText: TextInputEditText
    /**
     * Fourth child of the inflated container; isChangeable shows it in read-only mode and hides it
     * when the field is editable.
     */
    private lateinit var hiddenSeparator: View
    /**
     * The edit text's original background, kept so that isChangeable(true) can put it back after
     * read-only mode removed it.
     */
    private lateinit var defaultDrawable: Drawable
    var isPasswordEditText: Boolean = false

    init {
        val container: RelativeLayout = getChildAt(0) as RelativeLayout
        textInputEditText = this.textInputLayout.editText as TextInputEditText
        // Depends on the child order of ob1_form_edit_text_layout; reordering that layout changes
        // which view this picks up.
        hiddenSeparator = container.getChildAt(3)
        val arr =
            mContext.obtainStyledAttributes(pAttrs, R.styleable.Ob1FormEditText, 0, 0)
        val longClickable = arr.getBoolean(
            R.styleable.Ob1FormEditText_ofe_longClickable,
            true
        )
        val maxLength =
            arr.getInt(R.styleable.Ob1FormEditText_ofe_maxLength, -1)
        // -1 is the "not set" default, so no filter is installed; when one is, this assignment
        // replaces any filters already on the field.
        if (maxLength != -1) {
            textInputEditText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        textInputEditText.isLongClickable = longClickable
        val a = context
            .obtainStyledAttributes(pAttrs, R.styleable.Ob1FormEditText)
        isPasswordEditText = arr.getBoolean(
            R.styleable.Ob1FormEditText_ofe_isPasswordField,
            false
        )
        textInputLayout.isPasswordVisibilityToggleEnabled = isPasswordEditText
        textInputLayout.passwordVisibilityToggleDrawable =
            resources.getDrawable(
                R.drawable.ic_password_toggle,
                null
            )
        textInputLayout.passwordVisibilityToggleDrawable?.setTint(
            Ob1CoreUIUtils.getRessourceColor(
                context,
                R.attr.private_ob1_color_description_text
            )
        )

        // Password fields default to the text class plus the password variation, 0x1 or 0x80
        // giving 0x81. An explicit android:inputType replaces this value entirely, so a password
        // field that declares inputType must include the variation itself.
        var inputType = InputType.TYPE_CLASS_TEXT or
                if (isPasswordEditText) InputType.TYPE_TEXT_VARIATION_PASSWORD else 0
        inputType = if (a.hasValue(R.styleable.Ob1FormEditText_android_inputType))
            a.getInt(
                R.styleable.Ob1FormEditText_android_inputType,
                inputType
            ) else inputType
        val imeOptions =
            if (a.hasValue(R.styleable.Ob1FormEditText_android_imeOptions))
                a.getInt(
                    R.styleable.Ob1FormEditText_android_imeOptions,
                    EditorInfo.IME_ACTION_NONE
                ) else EditorInfo.IME_ACTION_NONE
        // Without these attributes the counter stays off with a maximum of 0.
        val counterEnabled =
            if (a.hasValue(R.styleable.Ob1FormEditText_ofe_counterEnabled))
                a.getBoolean(
                    R.styleable.Ob1FormEditText_ofe_counterEnabled,
                    false
                ) else false
        val counterMaxLength =
            if (a.hasValue(R.styleable.Ob1FormEditText_ofe_counterMaxLength))
                a.getInt(
                    R.styleable.Ob1FormEditText_ofe_counterMaxLength,
                    0
                ) else 0
        textInputLayout.isCounterEnabled = counterEnabled
        textInputLayout.counterMaxLength = counterMaxLength
        textInputEditText.inputType = inputType
        textInputEditText.imeOptions = imeOptions

        // Both typed arrays read the same attribute set and are recycled only after their last
        // read.
        a.recycle()
        arr.recycle()
        setValidDesign()
        // The initial text is set before the base textWatcher is attached, so loading it does not
        // fire that watcher.
        setText(textAttribute as CharSequence?)
        textInputEditText.addTextChangedListener(textWatcher)
        // Tints the password toggle with the text colour while focused and with the description
        // colour otherwise, matching the tint set at startup.
        textInputEditText.onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus ->
                textInputLayout.passwordVisibilityToggleDrawable?.setTint(
                    if (hasFocus) Ob1CoreUIUtils.getRessourceColor(
                        context,
                        R.attr.private_ob1_color_text
                    ) else Ob1CoreUIUtils.getRessourceColor(
                        context,
                        R.attr.private_ob1_color_description_text
                    )
                )
            }
        defaultDrawable = textInputEditText.background
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        textInputEditText.addTextChangedListener(textWatcher)
    }

    fun getText(): String? {
        return if (textInputEditText.text != null) {
            textInputEditText.text.toString()
        } else null
    }

    /** The entered text, as the screens read it (the same as getText()). */
    val text: String?
        @JvmName("textValue") get() = getText()

    override fun initLayout(context: Context) {
        LayoutInflater
            .from(context)
            .inflate(
                R.layout.ob1_form_edit_text_layout,
                this,
                true
            )
    }

    /**
     * Switches between an editable field and a read-only display. false strips the background,
     * uses the non-bold style, shows the separator and stops focus. true restores the saved
     * background, the bold style and the valid design.
     */
    fun isChangeable(activate: Boolean) {
        if (activate) {
            textInputEditText.setBackground(defaultDrawable)
            textInputEditText.setTextAppearance(R.style.textstyle_oBodyBigBold)
            hiddenSeparator.visibility = GONE
            setValidDesign()
        } else {
            textInputEditText.setBackground(null)
            textInputEditText.setTextAppearance(R.style.textstyle_oBodyBig)
            hiddenSeparator.visibility = VISIBLE
        }
        textInputEditText.setFocusableInTouchMode(activate)
        textInputEditText.setFocusable(activate)
    }

    fun isPasswordVisible(): Boolean {
        return !textInputLayout.drawableState.contains(
            android.R.attr.state_checked
        )
    }

    /**
     * Reads back the Bundle written by onSaveInstanceState. Its keys are the view id followed by a
     * suffix, so each instance needs its own id for saved states not to mix.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var state = state

        if (state is Bundle) {
            val bundle = state
            state = bundle.getParcelable(id.toString() + "_superState")
            val isPassword = bundle.getBoolean(id.toString() + "_isPassword")
            // Turning the toggle off and then on makes the second assignment a real change of
            // value, not a repeat of the current one.
            if (isPassword) {
                textInputLayout.isPasswordVisibilityToggleEnabled = false
                textInputLayout.isPasswordVisibilityToggleEnabled = isPassword
            }
            super.onRestoreInstanceState(state)
            // The text is set after the superclass restore, so the saved string is what the field
            // ends up with.
            textInputEditText.setText(bundle.getString(id.toString() + "_editText"))
        }
    }

    /**
     * Packs the superclass state, the current text (an empty string when null) and the password
     * flag into one Bundle. Each value sits under a key that JobTagFormatter.joinIntAndString
     * builds from the view id and a suffix.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(
            JobTagFormatter.joinIntAndString(id, "_superState"),
            super.onSaveInstanceState()
        )
        bundle.putString(
            JobTagFormatter.joinIntAndString(id, "_editText"),
            if (textInputEditText.text == null) "" else textInputEditText.text.toString()
        )
        bundle.putBoolean(
            JobTagFormatter.joinIntAndString(id, "_isPassword"),
            isPasswordEditText
        )
        return bundle
    }

    /**
     * The hint appearance is reset only when enabling; disabling changes just the text colour.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textInputEditText.isEnabled = enabled
        if (enabled) {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
            textInputEditText.setTextColor(
                Ob1CoreUIUtils.getRessourceColor(
                    context,
                    R.attr.private_ob1_color_text
                )
            )
        } else {
            textInputEditText.setTextColor(
                Ob1CoreUIUtils.getRessourceColor(
                    context,
                    R.attr.private_ob1_disabled_text_color
                )
            )
        }
    }

    fun setInputType(inputType: Int) {
        textInputEditText.inputType = inputType
    }

    fun setSelection(index: Int) {
        textInputEditText.setSelection(index)
    }

    fun setText(text: String?) {
        textInputEditText.setText(text)
    }

    /**
     * Restyles only enabled fields, so the disabled text colour set by setEnabled survives a later
     * reset to the valid design. It also clears the compound drawables on all four sides of the
     * edit text.
     */
    override fun setValidDesign() {
        super.setValidDesign()
        if (textInputEditText.isEnabled) {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
            textInputEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            textInputEditText.setTextColor(
                Ob1CoreUIUtils.getRessourceColor(
                    context,
                    R.attr.private_ob1_color_text
                )
            )
        }
    }

    /**
     * Both indices must lie within the current text length, or the underlying EditText throws.
     */
    fun setSelection(start: Int, stop: Int) {
        textInputEditText.setSelection(start, stop)
    }

    /**
     * This CharSequence overload overrides the base class version. Like the String and resource
     * overloads, it writes straight to the inner edit text.
     */
    override fun setText(text: CharSequence?) {
        textInputEditText.setText(text)
    }

    fun setText(resid: Int) {
        textInputEditText.setText(resid)
    }

    fun setPasswordVisible(visible: Boolean) {

    }
}
