/*
 * An autocomplete search field built on Ob1FormEditText. Each text change runs loadAutoComplete,
 * which checks the minimum length and asks the caller's autoCompleteResults for suggestions. It
 * trims them to the maximum and inflates one row per suggestion into resultContainer. Tapping a
 * row writes that suggestion into the field, reports it through itemTapped and closes the list.
 * Touch and editor listeners send taps on the trailing icon and Enter presses to iconTapped and
 * handleSearchKeyboardClick. showLoader swaps that icon for a progress bar.
 */
package com.orange.ob1.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

@SuppressLint("ClickableViewAccessibility")
class Ob1SearchBar(mContext: Context, pAttrs: AttributeSet) : Ob1FormEditText(mContext, pAttrs) {
    /**
     * These lookups run as property initialisers, before the init block, so the search layout must
     * already be inflated into this view by then.
     */
    private val resultContainer: LinearLayout = findViewById(R.id.result_container)
    /**
     * This default is replaced in init by the styled attribute, which falls back to the same 10.
     */
    private var maximumNumberOfResults = 10
    private val loader: ProgressBar = findViewById(R.id.ob1_search_bar_loading)
    /**
     * With 0, any non-empty input asks for suggestions.
     */
    private var minimumCharactersBeforeAutoComplete = 0
    /**
     * This is called synchronously on every text change. While it is null, the list stays closed.
     */
    var autoCompleteResults:((String)->(List<String>))? = null
    var itemTapped: ((String)->Unit)? = null
    var handleSearchKeyboardClick: (()->Unit)? = null
    var iconTapped: (()->Unit)? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                loadAutoComplete(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        // A release over the trailing search icon counts as an icon tap
        textInputEditText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The index 2 entry is the right-hand compound drawable. While showLoader(true)
                // has cleared it, it is null and no icon tap is reported.
                val searchIcon = textInputEditText.compoundDrawables[2]
                // The hit zone is the icon's width measured from the right edge. For example, a
                // field 600 wide with a 48-wide icon reacts to x >= 552.
                if (searchIcon != null && event.x >= textInputEditText.width - searchIcon.bounds.width()) {
                    iconTapped?.invoke()
                    // Returning true consumes the release, so the field does not also handle it.
                    // The false below lets normal editing proceed.
                    return@setOnTouchListener true
                }
            }
            false
        }

        // Only a hardware-style Enter key-down reaches the callback. The key event is null when
        // the action comes from an IME action button. Returning false keeps the default editor
        // handling.
        textInputEditText.setOnEditorActionListener { _, _, keyEvent ->
            if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                handleSearchKeyboardClick?.invoke()
            }
            return@setOnEditorActionListener false
        }

        val obtain = context.obtainStyledAttributes(pAttrs, R.styleable.Ob1SearchBar)
        maximumNumberOfResults = obtain.getInteger(R.styleable.Ob1SearchBar_osb_maximum_number_of_results, 10)
        minimumCharactersBeforeAutoComplete = obtain.getInteger(R.styleable.Ob1SearchBar_osb_minimum_characters_before_autoComplete, 0)
        // The typed array must be recycled after reading. Both attributes are read after the
        // listeners are attached, so early text changes use the defaults.
        obtain.recycle()
    }

    /**
     * input is the typed text's length, used as the start of the bold span.
     */
    private fun displayAutoComplete(input: Int, results: List<String>) {
        // Clearing first means each call shows only the current suggestions, never rows from
        // earlier keystrokes.
        emptyAutoComplete()
        results.forEach {
            val view = inflate(context, R.layout.search_bar_item, null)
            val string = SpannableString(it)
            // Bolds the part after the typed prefix. For example, input "par" and result "paris"
            // give a bold "is". A result shorter than the input gets no bold part, because setSpan
            // rejects a start beyond the end.
            string.setSpan(StyleSpan(Typeface.BOLD), minOf(input, string.length), string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.findViewById<TextView>(R.id.result_text).text = string
            view.setOnClickListener { clickedView ->
                handleResultClick(this, string, clickedView)
            }
            resultContainer.addView(view)
        }
    }

    /**
     * The parameter named context is the search bar itself, not an Android Context.
     */
    private fun handleResultClick(context: Ob1SearchBar, string: SpannableString, view: View) {
        // setText fires onTextChanged, which reopens the list for the chosen text.
        // closeAutocomplete must therefore run after it, or the list would stay visible.
        context.textInputEditText.setText(string.toString())
        itemTapped?.invoke(string.toString())
        context.closeAutocomplete()
    }

    private fun emptyAutoComplete() {
        resultContainer.removeAllViews()
    }

    private fun getResults(input: String): List<String> {
        val autoCompleteList = autoCompleteResults?.invoke(input) ?: emptyList()
        if (autoCompleteList.size > maximumNumberOfResults) {
            // For example, 15 suggestions with a maximum of 10 keep the first 10, in the order the
            // supplier returned them.
            return autoCompleteList.subList(0, maximumNumberOfResults)
        }
        return autoCompleteList
    }

    private fun loadAutoComplete(input: String) {
        // Empty input always closes the list, even when the minimum is 0.
        if (input.isEmpty() || input.length < minimumCharactersBeforeAutoComplete) {
            closeAutocomplete()
            return
        }
        val autoCompleteList = getResults(input)
        if (autoCompleteList.isEmpty()) {
            closeAutocomplete()
            return
        }
        // The container is shown only when at least one suggestion exists. Otherwise
        // closeAutocomplete above hides it.
        resultContainer.visibility = View.VISIBLE
        displayAutoComplete(input.length, autoCompleteList)
    }

    fun closeAutocomplete() {
        emptyAutoComplete()
        resultContainer.visibility = View.GONE
    }

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_search_bar_layout, this, true)
    }

    override fun setValidDesign() {
        if (textInputEditText.isEnabled) {
            textInputLayout.setHintTextAppearance(R.style.textstyle_oBodySmall_grey3)
            textInputEditText.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
        }
        // The counter is always disabled. The helper text is shown only when it has non-blank
        // content.
        textInputLayout.isCounterEnabled = false
        val isHelperTextBlank = helperTextView.text.isNullOrBlank()
        helperTextView.visibility = if (isHelperTextBlank) GONE else VISIBLE
    }

    fun showLoader(isVisible: Boolean) {
        if (isVisible) {
            // Clearing the compound drawables also removes the icon tap target while the loader is
            // visible.
            textInputEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            loader.visibility = View.VISIBLE
        } else {
            loader.visibility = View.GONE
            textInputEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_icon, 0)
        }
    }
}
