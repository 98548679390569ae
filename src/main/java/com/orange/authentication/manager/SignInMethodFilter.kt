/*
 * Holds one sign-in method name and answers which method it selects. A name that matches none of
 * the five method checks is replaced by "all".
 */
package com.orange.authentication.manager

class SignInMethodFilter (value: String) {

    companion object {
        val allowedValues = arrayOf("collective_implicit", "login_password", "mobile_connect", "passkey", "origin_jwt", "all")
    }

    private var value = value

    init {
       // Each check is true when value equals the method name or is a piece of it, so "pass"
       // counts as passkey. "sms" matches nothing and becomes "all".
       if (!isCollectiveImplicit() && !isLoginPassword() && !isMobileConnect() && !isPasskey() && !isOriginJwt()) {
           this.value = "all"
       }
    }

    fun getValue () : String {
        return value
    }

    fun isCollectiveImplicit () : Boolean {
        return "collective_implicit".contains(value)
    }

    fun isOriginJwt () : Boolean {
        return "origin_jwt".contains(value)
    }

    fun isLoginPassword () : Boolean {
        return "login_password".contains(value)
    }

    fun isMobileConnect () : Boolean {
        return "mobile_connect".contains(value)
    }

    fun isPasskey () : Boolean {
        return "passkey".contains(value)
    }
}
