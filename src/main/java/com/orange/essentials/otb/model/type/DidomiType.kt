package com.orange.essentials.otb.model.type

/**
 * Enum class that represents each option in Didomi's CMP.
 *
 * The Didomi's [didomiId] is the ID set by Didomi.
 */
enum class DidomiType(val didomiId: String, val actionId: String?) {
    /**
     * The purpose numbers in actionId do not follow declaration order.
     */
    COOKIES("cookies", "purpose_1_name"),
    CREATE_ADS_PROFILE("create_ads_profile", "purpose_3_name"),
    CREATE_CONTENT_PROFILE("create_content_profile", "purpose_5_name"),
    IMPROVE_PRODUCTS("improve_products", "purpose_10_name"),
    MARKET_RESEARCH("market_research", "purpose_9_name"),
    MEASURE_AD_PERFORMANCE("measure_ad_performance", "purpose_7_name"),
    MEASURE_CONTENT_PERFORMANCE("measure_content_performance", "purpose_8_name"),
    SELECT_BASIC_ADS("select_basic_ads", "purpose_2_name"),
    SELECT_PERSONALIZED_ADS("select_personalized_ads", "purpose_4_name"),
    SELECT_PERSONALIZED_CONTENT("select_personalized_content", "purpose_6_name"),

    /**
     * These have no actionId, so callers reading it must handle null.
     */
    DEVICE_CHARACTERISTICS("device_characteristics", null),
    GEOLOCATION_DATA("geolocation_data", null),

    /**
     * From here on, actionId holds display text rather than a purpose_N_name key.
     */
    STATISTICS("M9NRHJe3G", "Statistiques d'usage du site"),
    CUSTOM_ORANGE_EXPERIENCE("CL-T1Rgm7", "Personnalisation de l’expérience Exemplar"),
    ORANGE_PERSONALIZED_ADS("q4zlJqdcD", "Publicité ciblée d’Exemplar sur les autres sites"),
    ORANGE_PARTNERS_EXPERIENCE(
        "partenaire-cAsDe8jC",
        "Expérience enrichie par le partage avec des filiales & partenaires"
    ),
    SOCIAL_NETWORK("p4em9a8m", "Réseaux sociaux");

    companion object {
        /**
         * Find a [DidomiType] matching [name] in this enum class. If there's no result, return null.
         */
        fun findDidomiType(name: String?): DidomiType? {
            // A null name returns null without scanning; otherwise the match is exact and
            // case-sensitive on didomiId, and the first declared constant wins.
            return name?.let {
                values().firstOrNull { it.didomiId == name }
            }
        }
    }
}
