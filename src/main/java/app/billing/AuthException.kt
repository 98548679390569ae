package app.billing

/** A call whose answer says the user must sign in (again); screens that catch it show no error. */
class AuthException : Exception()
