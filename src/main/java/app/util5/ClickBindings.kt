package app.util5

import android.view.View

// ClickBinder's calls in their Kotlin extension form (view.bind(listener)); a null view is skipped.

fun <T : View?> T.bind(listener: View.OnClickListener?) = ClickBinder.bind(this, listener)

fun <T : View?> T.bindClick(listener: View.OnClickListener?) = ClickBinder.bind(this, listener)

fun <T : View?> T.onClick(listener: View.OnClickListener?) = ClickBinder.bind(this, listener)
