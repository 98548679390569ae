package auth

/** How the messaging user is authenticated: signed up, unauthenticated, or authenticated. */
enum class AuthType {
    SIGN_UP,
    UN_AUTH,
    AUTH
}
