package app.ui

import app.ui.t9_2
import s70.g0_2

/** Coroutine block that suspends on [t9_2.g] of [state]. */
internal fun stateCoroutine(state: t9_2): suspend g0_2.() -> Unit = {
    state.g()
}
