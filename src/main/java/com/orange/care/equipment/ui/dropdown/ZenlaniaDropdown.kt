/*
 * A compound view that inflates a read-only dropdown field made of an autocomplete text, a chevron
 * icon, a floating label and a bottom divider, and styles them from two flags. The valid flag
 * selects normal or error colors, and hasFocus selects the divider color and thickness.
 * refreshStyle applies both flags to every part, while setValid only records the flag. The click,
 * focus and dismiss listeners from app.dropdown each receive this view. The text watcher restyles
 * the label as text appears or is cleared.
 */
package com.orange.care.equipment.ui.dropdown

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputLayout
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils

import app.dropdown.DropdownClickListener
import app.dropdown.DropdownDismissListener
import app.dropdown.DropdownFocusListener
import app.dropdown.DropdownItemClickListener

import kotlinx.coroutines.delay

/**
 * A dropdown handling custom labels and colors over a basic dropdown.
 */
class ZenlaniaDropdown(pContext: Context, pAttrs: AttributeSet): ConstraintLayout(pContext, pAttrs), View.OnClickListener {

    private val context: Context
    @JvmField
    val autoCompleteTextView: AutoCompleteTextView
    @JvmField
    val imgChevron: ImageView
    val textInputLayout: TextInputLayout
    val vBottomLine: View
    //Listener for actions performed on Dropdown
    private var clickListener: OnClickListener? = null
    @JvmField
    var adapter: ArrayAdapter<String>? = null
    @JvmField
    var possibleDismissClick: Boolean = false
    /**
     * This class never assigns hasFocus; it only reads it in refreshStyle, so whatever sets it
     * must call refreshStyle afterwards.
     */
    @JvmField
    var hasFocus: Boolean = false
    /**
     * When false, refreshStyle paints the text, label, chevron and divider in the error color, and
     * the text watcher stops restyling the label.
     */
    private var valid: Boolean = false

    // custom TextWatcher to control the label style
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            // Empty implementation
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            // Empty implementation
        }

        override fun afterTextChanged(editable: Editable?) {
            // In the error state the watcher leaves the error label style set by refreshStyle
            // alone. In the valid state the label turns grey when the field is emptied and
            // switches to the regular small style once text is present.
            if (valid && editable != null) {
                if (editable.toString().isEmpty()) {
                    textInputLayout.setHintTextAppearance(com.orange.ob1.R.style.textstyle_oBodySmall_grey3)
                } else {
                    textInputLayout.setHintTextAppearance(com.orange.ob1.R.style.textstyle_oBodySmall)
                }
            }
        }
    }

    init {
        context = pContext

        valid = true
        val inflater = LayoutInflater.from(pContext)
        inflater.inflate(R.layout.zenlania_dropdown_layout, this, true)
        autoCompleteTextView = findViewById(R.id.zenlania_dropdown_layout_text_input_layout_autocomplete)
        imgChevron = findViewById(R.id.zenlania_dropdown_layout_chevron)
        textInputLayout = findViewById(R.id.zenlania_dropdown_layout_text_input_layout)
        vBottomLine = findViewById(R.id.zenlania_dropdown_layout_divider)

        // The popup is offset by the thick underline's height, so the list opens below even the
        // focused or error divider.
        autoCompleteTextView.dropDownVerticalOffset = resources.getDimensionPixelOffset(R.dimen.zenlania_dropdown_underline_big_size)

        //Disabling Keyboard while dropdown is displayed
        autoCompleteTextView.isFocusable = false
        // The field is selection-only: it cannot take focus from touch, so no keyboard opens, and
        // opening the list is left to the click listener.
        autoCompleteTextView.isFocusableInTouchMode = false

        autoCompleteTextView.addTextChangedListener(textWatcher)
        autoCompleteTextView.setOnClickListener(DropdownClickListener(this))
        autoCompleteTextView.onFocusChangeListener = DropdownFocusListener(this)
        autoCompleteTextView.setOnDismissListener(DropdownDismissListener(this))

        autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        // This installs an empty adapter so that one exists before any caller supplies items.
        setItems(arrayOf())

        valid = true

        // This applies the initial valid, unfocused style: a grey, thin divider and normal colors.
        refreshStyle()
    }

    /**
     * This forwards the clicked view's parent rather than the view itself, and does nothing when
     * there is no stored listener.
     */
    override fun onClick(view: View?) {
        when (view) {
            null -> { /* Do nothing */
            }
            else -> clickListener?.onClick(view.parent as View)
        }
    }

    fun refreshStyle() {
        // set text color value
        val colorTextId = if (valid) R.attr.private_ob1_color_text else R.attr.ob1_color_functional_error
        autoCompleteTextView.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, colorTextId))

        // set label color value
        textInputLayout.defaultHintTextColor = ColorStateList.valueOf(Ob1CoreUIUtils.getRessourceColor(context, if (valid) R.attr.ob1_color_grey3 else R.attr.ob1_color_functional_error))
        textInputLayout.setHintTextAppearance(if (valid) R.style.Ob1FormEditText else com.orange.ob1.R.style.textstyle_bodySmallBold_error)

        // set icon tint value
        imgChevron.imageTintList = ColorStateList.valueOf(Ob1CoreUIUtils.getRessourceColor(context, if (valid) R.attr.ob1_color_main1 else R.attr.ob1_color_functional_error))

        // set underline divider tint and size value
        val background: Drawable = vBottomLine.background
        // Error takes priority over focus: invalid gives the error tint whatever the focus, valid
        // and focused gives main1, and valid and unfocused gives grey3.
        background.setTint(Ob1CoreUIUtils.getRessourceColor(context, if (!valid) R.attr.ob1_color_functional_error else if (hasFocus) R.attr.ob1_color_main1 else R.attr.ob1_color_grey3))
        vBottomLine.background = background
        val layoutParams: ConstraintLayout.LayoutParams = vBottomLine.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The thin line is used only when the field is valid and unfocused. Focus or an error, for
        // example valid=false with hasFocus=false, gives the thick line.
        layoutParams.height = resources.getDimensionPixelSize(if(!hasFocus && valid) R.dimen.zenlania_dropdown_underline_small_size else R.dimen.zenlania_dropdown_underline_big_size)
        vBottomLine.layoutParams = layoutParams
    }

    /**
     * Set new data items to the dropdown spinner
     */
    fun setItems(items: Array<String>) {
        // Each call builds a new adapter, replacing the previous items entirely. With a threshold
        // of 1, filtering starts after a single character.
        adapter = ArrayAdapter(context, R.layout.zenlania_dropdown_item_layout, items)
        autoCompleteTextView.apply {
            threshold = 1
            setAdapter(this@ZenlaniaDropdown.adapter)
        }
    }

    /**
     * Set a listener to register actions perfomed on dropdown
     * @param pListener Listener
     */
    override fun setOnClickListener(pListener: OnClickListener?) {
        // super is not called, so the listener is not attached to this view's own clicks and is
        // reached only through onClick.
        clickListener = pListener
    }

    fun setPossibleDismissClick(possibleDismissClick: Boolean) {
        this.possibleDismissClick = possibleDismissClick
    }

    /**
     * Marks the dropdown content as valid or in error.
     */
    fun setValid(valid: Boolean) {
        // The stored flag affects the text watcher right away, but the colors and divider change
        // only when refreshStyle is called next.
        this.valid = valid
    }

    fun setText(text: CharSequence?) {
        // Passing false sets the text without running the adapter filter, so a programmatic value
        // does not pop the list open.
        autoCompleteTextView.setText(text, false)
    }

    fun getText(): Editable? = autoCompleteTextView.text

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        autoCompleteTextView.onItemClickListener = listener
    }
    /**
     * Set a listener to register click actions perfomed on dropdown items
     * @param listener corresponding lambda to click event
     */
    fun setOnItemClickListener(listener: (parent: AdapterView<*>, view: View, position: Int, id: Long) -> Unit) {
        // Both overloads write the same property, so whichever is called last replaces the other's
        // listener.
        autoCompleteTextView.onItemClickListener = DropdownItemClickListener(listener)
    }

    /**
     * Waits briefly, then clears the possible dismiss click flag.
     */
    suspend fun dismissDelay() {
        // This must run in a coroutine. The flag stays true for about 100 ms after the call, which
        // leaves a short window in which a click can be treated as coming from a dismiss.
        delay(100L)
        possibleDismissClick = false
    }

}
