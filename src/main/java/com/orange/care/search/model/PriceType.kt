/*
 * Gives each price range a display label and filter expressions on priceWithPromotion.
 */
package com.orange.care.search.model

enum class PriceType(
    val libelle: String,
    val filterList: List<String>?
) {
    NONE(
        libelle = "Tous les prix",
        filterList = null
    ),
    PRICE_100(
        libelle = "Moins de 100€",
        filterList = listOf("priceWithPromotion < 100")
    ),
    /**
     * Both bounds are inclusive, so exactly 100 and 400 land here rather than in PRICE_100 or
     * PRICE_400.
     */
    PRICE_100_400(
        libelle = "De 100€ à 400€",
        filterList = listOf("priceWithPromotion >= 100", "priceWithPromotion <= 400")
    ),
    PRICE_400(
        libelle = "Plus de 400€",
        filterList = listOf("priceWithPromotion > 400")
    ),
}
