package auth

/** How the chat authenticates the consumer: signed-up (default), authenticated with a code/JWT, or unauthenticated. */
enum class AuthType { SIGN_UP, AUTH, UN_AUTH }
