package app.network4

import android.content.Context

object ApplicationContextHolder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context
    val eventQueue = ArrayList<Any>()
    val subscribers = ArrayList<Any>()

    /** The mock scenario a "mock/:scenario" link started the app with (MockAppActivity). */
    var mockScenario: String? = null
}
