package auth

/**
 * The offer platform the application starts on.
 */
enum class OfferPlatform {
    PROD_OFR_PLATFORM
}
