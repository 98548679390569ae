/*
 * A form element whose AutoCompleteTextView lists entries from a nested adapter. Picking an entry
 * goes through setSelected, which writes the entry's string form into the field without filtering
 * and marks it activated so the adapter draws it bold. It then forwards the click to any external
 * clickListener. The adapter filters by word prefix and keeps an unfiltered snapshot, so each pass
 * filters the full list. Replacing the items clears that snapshot.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.orange.ob1.R
import java.util.Locale

class Ob1Dropdown : Ob1FormElement {
    /**
     * The star type accepts any adapter, but setItems casts it to Ob1DropdownAdapter<String> when
     * it assigns items.
     */
    private var adapter: Ob1DropdownAdapter<*>
    val autoCompleteTextView: AutoCompleteTextView
    var clickListener: AdapterView.OnItemClickListener? = null

    val text: Editable
        get()   = autoCompleteTextView.text

    /**
     * The adapter must be assigned before setText, because setSelected reads adapter.filter. The
     * text watcher is added after the initial text, so that first value never reaches it.
     */
    constructor(context: Context, pAttrs: AttributeSet) : super(context, pAttrs) {
        adapter = Ob1DropdownAdapter(context, listOf<String>())
        autoCompleteTextView = findViewById(R.id.ob1_dropdown_layout_text_input_layout_autocomplete)
        autoCompleteTextView.setAdapter(adapter)
        setValidDesign()
        setText(textAttribute)
        autoCompleteTextView.addTextChangedListener(textWatcher)
        // getItem reads the view's current, possibly filtered, list, so position refers to the
        // visible row and not to the full list.
        autoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            setSelected(autoCompleteTextView.adapter.getItem(position))
            clickListener?.onItemClick(parent, view, position, id)
        }
    }

    override fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_dropdown_layout, this, true)
    }

    /**
     * The field and the view's adapter are replaced together, since setSelected and setItems go
     * through the field.
     */
    fun setAdapter(adapter: Ob1DropdownAdapter<*>) {
        this.adapter = adapter
        autoCompleteTextView.setAdapter(adapter)
    }

    fun setItems(items: Array<String>) = setItems(items.toList())

    fun setOnItemClickListener(l: AdapterView.OnItemClickListener) {
        this.clickListener = l
    }

    /**
     * The filter does not override convertResultToString, so Filter's default applies: null
     * becomes "" and anything else becomes its toString. Passing false to setText keeps the change
     * from starting a filter pass.
     */
    fun setSelected(item:Any?) {
        val label = adapter.filter.convertResultToString(item)

        autoCompleteTextView.setText(label, false)
        adapter.activated = item
    }

    /**
     * Any text set this way also becomes the activated value. It matches an item only by equals,
     * so a String "Paris" highlights the item "Paris".
     */
    override fun setText(text: CharSequence?) = setSelected(text)

    fun setItems(items: List<String>) {
        @Suppress("UNCHECKED_CAST")
        (adapter as Ob1DropdownAdapter<String>).items = items
    }

    open class Ob1DropdownAdapter<T>(
        private val context: Context,
        items: List<T>)
        : BaseAdapter(), Filterable {

        /**
         * Invalidating the data set redraws the rows, so the bold style moves to the new activated
         * item.
         */
        var activated: Any?   = null
            set(value) {
                field = value
                notifyDataSetInvalidated()
            }
        /**
         * Clearing originalItems makes the next filter pass snapshot the new list instead of the
         * old one.
         */
        var items: List<T> = items
            set(value) {
                field = value
                originalItems = null
                notifyDataSetChanged()
            }
        /**
         * This snapshot is taken on the first filtering pass after the items are set. Every later
         * pass filters from the snapshot, not from the already filtered items.
         */
        private var originalItems: List<T>? = null
        private val layoutInflater    = LayoutInflater.from(context)
        private val defaultFilter: Filter by lazy{ Ob1DropdownFilter() }

        override fun getCount():Int = items.size

        override fun getItem(position: Int):T? = items[position]

        override fun getItemId(position: Int):Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup):View {
            val item  = getItem(position)
            val label = filter.convertResultToString(item)

            // A recycled row is reused as it is; a new one is inflated only when none is passed
            // in.
            @Suppress("NAME_SHADOWING")
            val convertView: View = convertView ?: layoutInflater.inflate(
                R.layout.ob1_dropdown_item_layout,
                parent,
                false)

            val tvItem = convertView.findViewById<View>(R.id.ob1_dropdown_item_layout_tv_item) as TextView
            tvItem.text = label

            setActivatedTextAppearance(item, tvItem)

            return convertView
        }

        override fun getFilter(): Filter = defaultFilter

        fun setActivatedTextAppearance(item:Any?, textView:TextView) {
            // The check uses ==, which is equals, so the activated value must equal the item, not
            // be the same object.
            if (item == activated) {
                textView.setTextAppearance(context, R.style.textstyle_oBodyBigBold)
            } else {
                textView.setTextAppearance(context, R.style.textstyle_oBodyBig)
            }
        }

        inner class Ob1DropdownFilter : Filter() {

            @Suppress("UNCHECKED_CAST")
            override fun performFiltering(prefix:CharSequence?): FilterResults {
                val results = FilterResults()

                // Keep the unfiltered list from the first filtering pass
                if (originalItems == null) {
                    // This copy is the full list that every later pass filters from, until the
                    // items are replaced.
                    originalItems = items.toList()
                }

                // An empty or null prefix returns a fresh copy of the whole snapshot, which undoes
                // earlier filtering.
                if (prefix == null || prefix.isEmpty()) {
                    val originalItems = originalItems!!.toList()
                    results.values = originalItems
                    results.count = originalItems.size
                }
                else {
                    // Both the prefix and each item are lowercased with the default locale, so
                    // matching ignores case.
                    val prefixString = prefix.toString()
                        .lowercase(Locale.getDefault())

                    val arr = mutableListOf<T>()
                    // An item matches when its text or one of its words starts with the prefix
                    for (item in originalItems!!) {
                        val str = item.toString()
                            .lowercase(Locale.getDefault())
                        // Words are split on single spaces only. With prefix "ma", "New Mango"
                        // matches through "mango", while "Amazon" fails both tests.
                        if (str.startsWith(prefixString)
                            || str.split(' ').any { it.startsWith(prefixString) }
                        ) {
                            arr.add(item)
                        }
                    }
                    results.values = arr
                    results.count = arr.size
                }
                return results
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint:CharSequence?, results:FilterResults?) {
                // Assigning items runs the setter, which sets originalItems to null. Restoring the
                // saved snapshot keeps later passes filtering the full list rather than the
                // previous result.
                val snapshot = originalItems
                items = results!!.values as List<T>
                originalItems = snapshot

                // Zero results invalidate the data set instead of just reporting a change.
                if(results.count>0){
                    notifyDataSetChanged()
                }else{
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}
