package com.orange.authentication.manager

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTheme

// ZONE Theme

@StyleRes
fun resolveThemeResId(configuration: ClientAuthenticationApiConfiguration, savedInstanceState: Bundle?): Int {
    // A theme name saved before recreation overrides the configuration, so a recreated activity
    // keeps its theme. valueOf throws IllegalArgumentException if the saved name matches no
    // ClientAuthenticationApiTheme.
    val apiTheme = savedInstanceState?.getString("was_theme")?.let {
        ClientAuthenticationApiTheme.valueOf(it)
    } ?: configuration.theme
    return when (apiTheme) {
        ClientAuthenticationApiTheme.ORANGE -> R.style.was_sdk_AppTheme_NoActionBar
        ClientAuthenticationApiTheme.PARNASSE -> R.style.was_sdk_AppTheme_NoActionBar_Parnasse
        ClientAuthenticationApiTheme.SOSH -> R.style.was_sdk_AppTheme_NoActionBar_Sosh
        else -> R.style.was_sdk_AppTheme_NoActionBar
    }
}

/**
 * Writes the "was_theme" key that resolveThemeResId reads; the two keys must stay identical.
 */
fun saveTheme(configuration: ClientAuthenticationApiConfiguration, savedInstanceState: Bundle) {
    savedInstanceState.putString("was_theme", configuration.theme.name)
}

fun AppCompatActivity.applyTheme(configuration: ClientAuthenticationApiConfiguration, savedInstanceState: Bundle?) {
    val themeResId = resolveThemeResId(configuration, savedInstanceState)
    setTheme(themeResId)
    // With force set to true, applyStyle overwrites attributes already present in the activity
    // theme.
    theme.applyStyle(themeResId, true)
}

// END ZONE Theme

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun ImageView.setImageFromResource(context: Context, resId: Int) {
    setImageDrawable(ContextCompat.getDrawable(context, resId))
}
