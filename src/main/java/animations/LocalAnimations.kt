package animations

import androidx.annotation.RawRes
import androidx.compose.runtime.staticCompositionLocalOf
import com.orange.mysosh.R

/** The Lottie animations (raw resources) the screens play. */
class AppAnimations(@RawRes val typingAnimation: Int)

val LocalAnimations = staticCompositionLocalOf { AppAnimations(R.raw.djingo_typing) }
