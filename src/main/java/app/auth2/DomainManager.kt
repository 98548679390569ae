package app.auth2

/**
 * Sign-in platforms the app can be configured for (AuthenticationManager names the production one).
 */
object DomainManager {
    enum class Config { PROD_OFR_PLATFORM }
}
