package com.orange.care.search.model

/**
 * The search indexes: [indexName] is the index suffix after the engine's prefix (SearchManager.cacheName),
 * [title] keys the results maps and labels the tabs, [product] marks the shop indexes (filters, prices).
 * The three shop indexes differ only by their sort (relevance, price up, price down).
 */
enum class IndexType(
    val indexName: String,
    val title: String,
    val product: Boolean,
    val attributesToRetrieve: List<String>,
    val itemName: String,
    val itemId: String = "onglet",
    val itemCategory: String = "moteur_de_recherche",
    val idTracking: String? = null,
) {
    SHOP_RELEVANT("shop", "Boutique", true, PRODUCT_ATTRIBUTES, "boutique_resultat_de_recherche"),
    SHOP_PRICE_ASC("shop_price_asc", "Boutique", true, PRODUCT_ATTRIBUTES, "boutique_resultat_de_recherche"),
    SHOP_PRICE_DES("shop_price_desc", "Boutique", true, PRODUCT_ATTRIBUTES, "boutique_resultat_de_recherche"),
    ESPACE_CLIENT("espace_client", "Espace client", false, LINK_ATTRIBUTES, "espace_client_resultat_de_recherche"),
    ASSISTANCE("assistance", "Assistance", false, LINK_ATTRIBUTES, "assistance_resultat_de_recherche"),
    SUGGESTIONS("suggestions", "Suggestions", false, listOf("query"), "suggestions_resultat_de_recherche");

    companion object {
        /** The index a result names (the full name ends with the suffix); the longest suffix wins. */
        fun fromIndexName(name: String): IndexType =
            entries.filter { name.endsWith(it.indexName) }.maxByOrNull { it.indexName.length } ?: ASSISTANCE
    }
}

private val LINK_ATTRIBUTES = listOf("title", "resume", "url", "urlmobile", "siteLinks")
private val PRODUCT_ATTRIBUTES = listOf(
    "title", "url", "urlmobile", "brand", "model", "stock", "status", "promotionType", "availability", "urlPicture",
    "features", "price", "priceWithPromotion", "price4xCb", "promotionPrice", "das", "declinations",
)
