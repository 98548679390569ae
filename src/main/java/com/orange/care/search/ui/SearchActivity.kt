/*
 * Hosts the search screen: the options menu supplies the toolbar search box, which is wired to a
 * SearchAdapter backed by this activity's SearchViewModel. Typed or chosen queries end in
 * performSearch. performSearch stores the query in a recent-search list, resets the view model's
 * filters, starts loading results in the view model's scope and redraws the Compose area for the
 * query. composeView is set in onCreate and searchBox in onCreateOptionsMenu, so each stays null
 * until that method has run, and selectSuggestion assumes the menu already exists.
 */
package com.orange.care.search.ui

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.search.ui.search.SearchAutoTextView
import com.orange.mysosh.R
import app.config4.UrlResolver
import java.util.Objects
import kotlin.collections.joinToString
import kotlinx.coroutines.launch
import session.AppSession
import search.viewmodel.SearchViewModel
import app.search.ui.SearchActivityContent
import app.search.ui.SearchEditorActionListener
import app.search2.SearchAdapter
import app.util5.getStringOrNull
import app.util5.CommonUi
import app.util5.putString2

class SearchActivity : BottomNavigationActivity() {

    /**
     * Passed to SearchAdapter in onCreateOptionsMenu; performSearch drives its filters, query and
     * result loading.
     */
    val viewModel: SearchViewModel by viewModels()
    var searchBox: SearchAutoTextView? = null
    var composeView: ComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.search_activity)
        composeView = findViewById(R.id.compose_view)

        setupToolBar()
        title = "Recherche"
        setHomeAsBackAction()
        setTabItemSelected(AppSession.searchTab)

        // The callback is created enabled, so back presses on this screen go to backPressed()
        // instead of the default handling.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backPressed()
                }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)

        val menuItem = menu.findItem(R.id.searchbar_search_text)
        val item = menuItem.actionView

        // searchBox is only assigned when the menu item has an action view; otherwise it stays
        // null and the safe calls below do nothing.
        if (item != null) {
            searchBox = item.findViewById(R.id.toolbar_search_box)
        }

        searchBox?.apply {
            setOnEditorActionListener(SearchEditorActionListener(this@SearchActivity))
            val adapter = SearchAdapter(this@SearchActivity, viewModel)
            setAdapter(adapter)
        }

        searchBox?.visibility = View.VISIBLE
        title = ""

        // The field starts empty, so updateClearIcon shows the empty icon; the cursor is then put
        // at the end, focus is taken and the suggestion list opens straight away.
        searchBox?.setText("")
        searchBox?.updateClearIcon()

        Objects.toString(searchBox)

        searchBox?.apply {

            val length = text.length
            setSelection(length)
            requestFocus()
            showDropDown()
        }

        return true
    }

    fun performSearch(query: String) {

        AnalyticsTracker.trackEvent(
            496,
            "top_search",
            "search",
            "recherche_moteur_de_recherche",
            query,
            null,
            null,
            null
        )

        val recentSearchesString = getStringOrNull("recent_searches")
        // Recent searches are kept as one string joined by "|||"; a missing value gives an empty
        // list.
        var recentSearches = recentSearchesString?.split("|||")?.toMutableList() ?: mutableListOf()
        recentSearches.toString()

        // Most recent search first, at most five kept
        if (recentSearches.contains(query)) {
            recentSearches.remove(query)
        }

        // Drops blank leftovers, such as the single "" that splitting an empty stored string
        // yields; remove only takes out the first match.
        recentSearches.remove("")
        recentSearches.remove(" ")
        recentSearches.add(0, query)

        // Example: stored a|||b|||c|||d|||e with query f becomes f,a,b,c,d,e, which is trimmed to
        // f,a,b,c,d; query c instead gives c,a,b,d,e, with nothing trimmed.
        if (recentSearches.size > 5) {
            recentSearches = recentSearches.subList(0, 5)
        }

        recentSearches.toString()
        val update = recentSearches.joinToString("|||")
        putString2("recent_searches", update)

        // Filters are cleared before the new query is set, so each fresh search loads its results
        // unfiltered.
        viewModel.filters.value = mutableListOf()
        viewModel.setQuery(query)
        viewModel.viewModelScope.launch {
            viewModel.loadResults(query)
        }

        val isDarkTheme = CommonUi.isDarkThemeEnabled(this)

        // The Compose area is replaced on each search with content built for this query and the
        // current theme.
        composeView?.setContent {
            SearchActivityContent(this, query, isDarkTheme)()
        }

        // Needed because SearchAutoTextView ignores dismissDropDown; closeDropDown is the call
        // that really hides the list.
        searchBox?.closeDropDown()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate, so the layout and toolbar set up there already exist; home-as-back
        // is applied again here.
        setupBottomNav()
        setHomeAsBackAction()
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, not only the first, with an identifier chosen by
        // UrlResolver.useSoshTheme.
        AnalyticsTracker.trackPage(
            376,
            "formulaire",
            "recherche_moteur_de_recherche",
            "moteur_de_recherche",
            null,
            null,
            if (UrlResolver.useSoshTheme) "v2unKZse" else "pHK0iAlq",
            null
        )
    }

    /**
     * Called with a chosen suggestion: the box shows it, the search runs, and then focus and the
     * soft keyboard go away. It throws if called before onCreateOptionsMenu has set searchBox.
     */
    fun selectSuggestion(item: String) {
        searchBox!!.apply {
            setText(item)

            updateClearIcon()
        }

        performSearch(item)

        searchBox!!.apply {
            clearFocus()

            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // DEFAULT_VALUE passes no flags to the hide request.
            imm.hideSoftInputFromWindow(this.windowToken, DEFAULT_VALUE)
        }
    }

    private companion object {
        private const val DEFAULT_VALUE = 0
    }
}
