package app.util5

import android.view.View

// ClickBinder's call in its Kotlin extension form (view.bind(listener)); a null view is skipped.

fun <T : View?> T.bind(listener: View.OnClickListener?) = ClickBinder.bind(this, listener)
