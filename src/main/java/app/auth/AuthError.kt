package app.auth

/**
 * Why a chat task's authentication failed; TaskCompletionListener always reports these as fatal.
 */
enum class AuthError { USER_EXPIRED, TOKEN_EXPIRED, INVALID_CERTIFICATE }
