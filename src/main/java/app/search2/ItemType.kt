package app.search2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kinds of row of the search suggestions list (SearchAdapter): headers, recent and popular searches, suggestions,
 * with the analytics fields a tap on the row sends (SuggestionClickListener).
 */
@Serializable
@SerialName("com.orange.care.search.ui.search.ItemType")
enum class ItemType(val trackingCategory: String, val trackingAction: String, val trackingLabel: String) {
    TITLE("moteur_de_recherche", "titre", "titre_moteur_de_recherche"),
    TITLE_HISTO("moteur_de_recherche", "titre_recents", "recents_moteur_de_recherche"),
    HISTO("moteur_de_recherche", "recherche_recente", "recents_moteur_de_recherche"),
    POPULAR("moteur_de_recherche", "recherche_populaire", "populaires_moteur_de_recherche"),
    SUGGEST("moteur_de_recherche", "suggestion", "suggestions_moteur_de_recherche"),
}
