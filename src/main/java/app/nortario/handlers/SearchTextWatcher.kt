package app.nortario.handlers

import app.contract.SynonymManager
import android.text.Editable
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import androidx.lifecycle.lifecycleScope
import app.cache.ContractManagerHub
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Drives the destination field. Empty text shows the default synonyms, three or more characters
 * start a search, and one or two characters hide the list.
 */
class SearchTextWatcher(private val fragment: ChangeCountriesFragment) : TextWatcher {
    private var searchJob: Job? = null

    override fun afterTextChanged(s: Editable) {
        if (fragment.toInput?.text.toString().isEmpty()) {
            fragment.showToSynonyms(SynonymManager.synonymResult(), true)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Si la destination est vide, afficher les synonymes
        if (fragment.toInput?.text.toString().isEmpty()) {
            fragment.showToSynonyms(SynonymManager.synonymResult(), true)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.toDropdown?.setValidDesign() // Supprime l'erreur de liste

        if (
            fragment.toInput?.text.toString().isNotEmpty() && fragment.toInput?.text.toString().length >= 3
        ) {
            // restoringCountries marks one text change made by the fragment itself. It is reset
            // here, so that change starts no search and the next change does.
            if (fragment.restoringCountries) {
                fragment.restoringCountries = false // Ignorer ce changement de texte et réinitialiser l'indicateur
            } else {
                val toText = fragment.toInput?.text.toString()
                val toCountry = fragment.toCountry
                // A destination with code "FRA" searches the "international" synonyms. Any other
                // destination, or none, searches "roaming".
                val isRegional = toCountry?.code == "FRA"

                // Récupérer la liste des pays correspondant à la saisie
                fragment.viewModel.searchSynonyms(
                    if (isRegional) "international" else "roaming",
                    fragment.toInput?.text.toString()
                )
                // Afficher les pays correspondant à la saisie
                searchJob?.cancel()
                searchJob = fragment.lifecycleScope.launch {
                    // Each qualifying change replaces the previous collection of uiState in the
                    // fragment's lifecycle scope.
                    fragment.viewModel.uiState.collect(SearchResultCollector(fragment))
                }
            }
        } else if (fragment.toInput?.text.toString().isEmpty()) {
            // Si la destination est vide, afficher les synonymes
            fragment.showToSynonyms(SynonymManager.synonymResult(), true)
        } else {
            // Si la liste des destinations n'affiche pas de résultat car moins de 3 caractères, la masquer
            val dropdown: AutoCompleteTextView? = fragment.toInput
            // With one or two characters, this hides any list left over from an earlier search.
            dropdown?.dismissDropDown()
        }
    }
}
