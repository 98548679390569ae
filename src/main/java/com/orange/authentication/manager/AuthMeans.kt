/*
 * Describes one authentication means by its kind, an optional display name and an integer
 * priority.
 */
package com.orange.authentication.manager

data class AuthMeans(
    val type: AuthMeansKind,
    val displayName: String?,
    val priority: Int)
