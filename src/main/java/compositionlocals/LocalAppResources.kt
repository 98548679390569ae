package compositionlocals

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.runtime.staticCompositionLocalOf
import com.orange.mysosh.R

/** The images and animations of the Wi-Fi extender install screens. */
class AppResources(
    @DrawableRes val installSurveyImage: Int,
    @RawRes val wifiPositioningAnimation: Int,
    @DrawableRes val wifiPositioningIcon: Int
)

/** The app's own set unless a screen provides another one. */
val LocalAppResources = staticCompositionLocalOf {
    AppResources(R.drawable.wifi_extender_install_survey, R.raw.wifi_extender_positioning, R.drawable.wifi_extender_positioning)
}
