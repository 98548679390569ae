package app.ui

import s70.g0_2

/** Coroutine block that animates [animatable] to 0f with its default spec. */
internal fun animateToZero(animatable: t.c_2<Float, t.q_2>): suspend g0_2.() -> Unit = {
    animatable.c(0f)
}
