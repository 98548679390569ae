package app.ui

/** Wrapper class for FadeInFadeOut animation. */
data class FadeInFadeOutAnimationItem<T>(
    val key: T,
    val transition: k1.t_2,
)
