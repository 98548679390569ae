/*
 * Resolves a Context theme attribute to a resource id, with shortcuts for the account icon and
 * avatar colour attributes.
 */
@file:JvmName("ThemeAttributes")

package com.orange.authentication.manager

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

fun Context.getThemeResourceId(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(
        attr,
        typedValue,
        true
    )
    // Stays 0 when the attribute does not resolve to a resource.
    return typedValue.resourceId
}

fun Context.getAccountIconRes() = getThemeResourceId(R.attr.accountIcon)

fun Context.getAvatarColorRes() = getThemeResourceId(R.attr.connectAvatarColor)
