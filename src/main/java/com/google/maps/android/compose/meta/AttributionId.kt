/*
 * Holds one constant string, exposed as VALUE for other code.
 */
package com.google.maps.android.compose.meta

object AttributionId {
    const val VALUE: String = "gmp_git_androidmapscompose_v6.12.1"
}
