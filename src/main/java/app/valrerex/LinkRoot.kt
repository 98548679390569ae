package app.valrerex

/**
 * The in-app link roots the offer screen opens, each with its route in the link catalog
 * (LinkRoutes).
 */
enum class LinkRoot(val route: String) {
    // Guess: the marketing "top packages" page taken as the shop's mobile packages route.
    MARKETING_TOP_PACKAGES("boutique/forfaits"),
}
