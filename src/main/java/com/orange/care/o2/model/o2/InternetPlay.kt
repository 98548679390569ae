/*
 * Holds four nullable service flags, false by default, serializable by kotlinx and Java.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

/**
 * Null counts as off: internet true with tv null counts one, so isMonoPlay is true.
 */
@Serializable
data class InternetPlay(
    var internet: Boolean? = false,
    var tv: Boolean? = false,
    var connectedHome: Boolean? = false,
    var phone: Boolean? = false
) : java.io.Serializable {
    /** True when exactly one of the services is enabled. */
    fun isMonoPlay(): Boolean =
        ((if (internet == true) 1 else 0) + (if (tv == true) 1 else 0) + (if (connectedHome == true) 1 else 0) + (if (phone == true) 1 else 0)) == 1
}
