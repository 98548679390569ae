package com.orange.authentication.manager

/**
 * Builds the HTTP cookie strings for the trust and wassup cookies.
 */
internal object CookieFactory {

    /**
     * The trust cookie has no HttpOnly flag, unlike the wassup cookie.
     */
    fun trustCookie(trustId: String) =
        "trust=$trustId;" +
            " Domain=.sso.example;" +
            " Path=/;" +
            " Secure"

    /**
     * Domain and Path come from the identity's extra and channel fields.
     */
    fun wassupCookie(identity: SessionIdentityAdapter) =
        "wassup=${identity.getToken()};" +
            " Domain=${identity.getExtra()};" +
            " Path=${identity.getChannel()};" +
            " Secure;" +
            " HttpOnly"
}
