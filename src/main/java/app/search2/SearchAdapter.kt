/*
 * Feeds the search dropdown. For a query of two characters or fewer it lists recent searches,
 * stored in preferences as one string joined by "|||", followed by popular searches from remote
 * config. For a longer query it asks SearchViewModel for hits and shows them as suggestions. items
 * holds the current rows, rebuilt by buildItems or by the filter, and getView inflates a layout
 * for each ItemType and wires the click, remove and clear-all listeners. query is kept so that
 * suggestion rows can set the typed part apart from the rest of the text.
 */
package app.search2

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2 as ApiResult
import app.config4.RemoteConfig
import app.net2.ApiUtils
import app.util5.getString2
import app.util5.getStringOrNull
import app.util5.putString2
import com.orange.care.search.model.HitResults
import com.orange.care.search.ui.SearchActivity
import com.orange.mysosh.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import search.viewmodel.SearchViewModel

class SearchAdapter(
    val context: SearchActivity,
    private val searchViewModel: SearchViewModel
) : BaseAdapter(), Filterable {

    /**
     * Null until buildItems or a filter pass fills it; getCount, getItem and getView treat null as
     * no rows.
     */
    private var items: ArrayList<SearchItem>? = null
    /**
     * Holds the last query longer than two characters; it is reset to empty when the filter falls
     * back to the default list, which turns highlighting off.
     */
    private var query: String = ""
    /**
     * Read at construction from the stored string; buildItems reloads it each time it runs.
     */
    private var recentSearches: List<String> = loadRecentSearches()
    /**
     * Collector of the current hit stream; it is cancelled at the start of each filter pass, so
     * only the newest query keeps publishing.
     */
    private var searchJob: Job? = null

    companion object {
        /**
         * Decoded once, when the companion is first used; a value that fails to decode yields an
         * empty list instead of an exception.
         */
        val popularSearches: ArrayList<String> = run {
            val json = RemoteConfig.getString("popular_search_requests")
            try {
                ApiUtils.json.decodeFromString<ArrayList<String>>(json)
            } catch (e: Exception) {
                null
            } ?: ArrayList()
        }
    }

    /**
     * With all set, the stored string is emptied; otherwise the first exact match of item is
     * removed and the rest rejoined, so "a|||b|||c" without "b" becomes "a|||c". Either way the
     * rows are rebuilt and the view is notified.
     */
    fun removeRecentSearch(item: String? = null, all: Boolean = false) {
        if (all) {
            context.putString2("recent_searches", "")
            recentSearches = emptyList()
            buildItems()
            notifyDataSetChanged()
        } else {
            val stored = context.getString2("recent_searches")
            val recentSearches = stored?.split("|||")?.toMutableList() ?: mutableListOf()
            recentSearches.remove(item)
            context.putString2("recent_searches", recentSearches.joinToString("|||"))
            // Reloads from storage, so removing the last entry stores "" and gives an empty list
            // rather than one blank entry.
            this.recentSearches = loadRecentSearches()
            buildItems()
            notifyDataSetChanged()
        }
    }

    /**
     * Produces the default list: a "Récents" header and the recent entries, then a popular header
     * and the popular entries; each section is left out when it is empty, so an empty store and an
     * empty config give zero rows.
     */
    private fun buildItems() {
        items = ArrayList()
        recentSearches = loadRecentSearches()
        if (recentSearches.isNotEmpty()) {
            items?.add(SearchItem("Récents", ItemType.TITLE_HISTO))
            recentSearches.forEach { items?.add(SearchItem(it, ItemType.HISTO)) }
        }
        val popular = popularSearches
        if (popular.isNotEmpty()) {
            items?.add(SearchItem("Recherches populaires", ItemType.TITLE))
            popular.forEach { items?.add(SearchItem(it.toString(), ItemType.POPULAR)) }
        }
    }

    private fun loadRecentSearches(): List<String> {
        val searches = context.getStringOrNull("recent_searches")
        // A null or empty string gives no entries; otherwise the string is split on the separator,
        // so "a|||b" becomes [a, b].
        return if (searches.isNullOrEmpty()) emptyList() else searches.split("|||").also { if (it.isEmpty()) return emptyList() }.toList()
    }

    override fun getCount(): Int = items?.size ?: 0

    override fun getFilter(): Filter = SearchFilter()

    /**
     * Returns null for positions past the end instead of throwing.
     */
    override fun getItem(position: Int): Any? = if (items.isNullOrEmpty() || position >= (items?.size ?: 0)) null else items?.get(position)

    override fun getItemId(position: Int): Long = items!![position].hashCode().toLong()

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // An out-of-range position yields an empty placeholder view instead of a crash.
        if (items.isNullOrEmpty() || position < 0 || position >= (items?.size ?: 0)) {
            return View(context)
        }
        val item = items!![position]
        val itemType = item.itemType
        val text = item.text

        // Any other type, including SUGGEST and POPULAR, uses the plain item layout.
        val layout = when (itemType) {
            ItemType.TITLE -> R.layout.search_item_title
            ItemType.TITLE_HISTO -> R.layout.search_histo_title
            ItemType.HISTO -> R.layout.search_item_with_remove
            else -> R.layout.search_item
        }
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        val textView = view.findViewById<TextView>(R.id.search_text)

        // For the text "paris lyon" and the query "lyon" the index is 6, so characters 0–6 are
        // bold, 6–10 are normal and the trailing span is empty; the typed part stays regular and
        // the rest is bold. Only SUGGEST rows get these spans.
        val queryIndex = text.indexOf(query)
        val spannable = SpannableString(text)

        if (queryIndex != -1 && itemType == ItemType.SUGGEST && query.isNotEmpty()) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, queryIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.NORMAL), queryIndex, queryIndex + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), queryIndex + query.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        textView?.text = spannable

        // Header rows get no click handling; every other row reports its selection through
        // SuggestionClickListener.
        if (itemType == ItemType.TITLE || itemType == ItemType.TITLE_HISTO) {
            view.setOnClickListener(null)
            textView?.setOnClickListener(null)
        } else {
            val listener = SuggestionClickListener(item, this)
            view.setOnClickListener(listener)
            textView?.setOnClickListener(listener)
        }

        // Content descriptions give screen readers the row's section as well as its text.
        if (itemType == ItemType.HISTO) {
            textView?.contentDescription = "Recherche récente $text"
        }
        if (itemType == ItemType.POPULAR) {
            textView?.contentDescription = "Recherche populaire $text"
        }
        // Recent rows show their remove icon, make it reachable by accessibility services and
        // label it with the entry text.
        if (itemType == ItemType.HISTO) {
            val removeIcon = view.findViewById<ImageView>(R.id.remove_icon)
            removeIcon?.setVisibility(View.VISIBLE)
            removeIcon?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
            removeIcon?.setContentDescription("Supprimer la recherche récente $text")
            removeIcon?.setOnClickListener(SuppressRecentSearchListener(item, this))
        }
        // Only the recent-searches header carries the clear-all button.
        if (itemType == ItemType.TITLE_HISTO) {
            val removeAll = view.findViewById<Button>(R.id.histo_remove_all)
            removeAll?.setOnClickListener(ClearRecentSearchListener(item, this))
        }
        return view
    }

    private inner class SearchFilter : Filter() {
        /**
         * Each pass cancels the previous collector. Above two characters it stores the query,
         * starts a search and collects hitResults; each non-empty success replaces items with a
         * "Suggestions" header plus one row per hit, while failure, empty and loading states leave
         * the list unchanged.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            searchJob?.cancel()
            // For example, "par" (3 characters) starts a search, while "pa" (2 characters) shows
            // the default list.
            if (constraint?.length ?: 0 > 2) {
                query = constraint.toString()
                searchViewModel.search(constraint.toString())
                searchJob = searchViewModel.viewModelScope.launch {
                    searchViewModel.hitResults.collect { result ->
                        when (result) {
                            is ApiResult.Success -> {
                                val hitResults = result.data as HitResults
                                if (hitResults.hits.isNotEmpty()) {
                                    items = ArrayList()
                                    items?.add(SearchItem("Suggestions", ItemType.TITLE))
                                    // A hit with a null query becomes a row with empty text.
                                    hitResults.hits.forEach { items?.add(SearchItem(it.query ?: "", ItemType.SUGGEST)) }
                                    filterResults.values = items
                                    filterResults.count = items?.size ?: 0
                                    // performFiltering has already returned by the time hits
                                    // arrive, so suggestions are shown through this direct call.
                                    publishResults(constraint, filterResults)
                                }
                            }
                            is ApiResult.Failure, ApiResult.Empty, ApiResult.Loading -> {}
                        }
                    }
                }
            } else {
                // Runs on the UI thread, because performFiltering runs on the Filter's worker
                // thread and getView reads items.
                context.runOnUiThread {
                    query = ""
                    buildItems()
                    filterResults.values = items
                    filterResults.count = items?.size ?: 0
                    publishResults(constraint, filterResults)
                }
            }
            return filterResults
        }

        /**
         * Posts FilterResultsNotifier to the UI thread with the row count and the adapter; any
         * exception raised while posting is ignored.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            try {
                context.runOnUiThread(FilterResultsNotifier(results?.count ?: 0, this@SearchAdapter))
            } catch (e: Exception) {
            }
        }
    }
}
