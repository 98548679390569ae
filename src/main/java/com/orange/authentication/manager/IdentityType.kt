/*
 * Maps a numeric connection code to a name and exposes flags that test that name; the companion
 * lists every name the mapping can produce.
 */
package com.orange.authentication.manager

/**
 * Connection type identified by its numeric code.
 */
public class IdentityType(val code : Int) {

    /**
     * Codes 0 to 3 get fixed names; any other code, such as 7 or -1, becomes "all".
     */
    var name : String = when (code) {
        0 -> "nsru"
        1 -> "internet"
        2 -> "mobile"
        3 -> "merged"
        else -> "all"
    }

    public fun get_code() : Int {
        return code
    }

    public fun get_name() : String {
        return name
    }

    @Suppress("unused")
    public val isNsru : Boolean get() = "nsru" == name

    @Suppress("unused")
    public val isInternet : Boolean get() = "internet" == name

    @Suppress("unused")
    public val isMobile : Boolean get() = "mobile" == name

    @Suppress("unused")
    public val isMerged : Boolean get() = "merged" == name

    public companion object {
        public val names : Array<String> = arrayOf("mobile", "internet", "merged", "nsru", "all")
    }
}
