package app.util5

import android.view.View

/**
 * Binds click listeners to views; a null view is skipped, so optional views need no check.
 */
object ClickBinder {

    @JvmStatic
    fun <T : View?> bind(view: T, listener: View.OnClickListener?) {
        view?.setOnClickListener(listener)
    }

    @JvmStatic
    fun <T : View?> bindClick(view: T, listener: View.OnClickListener?) = bind(view, listener)

    @JvmStatic
    fun <T : View?> setOnClick(view: T, listener: View.OnClickListener?) = bind(view, listener)

    @JvmStatic
    fun <T : View?> onClick(view: T, listener: View.OnClickListener?) = bind(view, listener)

    @JvmStatic
    fun <T : View?> setOnClickListener(view: T, listener: View.OnClickListener?) = bind(view, listener)

    @JvmStatic
    fun <T : View?> setClickListener(view: T, listener: View.OnClickListener?) = bind(view, listener)

    /** Binds [listener] so that a click within a second of the last one is dropped. */
    @JvmStatic
    fun <T : View?> setOnSafeClickListener(view: T, listener: View.OnClickListener) =
        bind(view, DebouncedClickListener(listener))
}
