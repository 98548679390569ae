package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors
import app.theme.LocalAppDrawable
import app.theme2.AppColors
import app.theme2.AppContext
import com.orange.mysosh.R

/**
 * The story panels' colours (PanelActivity): the story entries of the app's colour scheme
 * ([AppColors]), for each background mode of a story (black, primary 1 to 3, default).
 */
class PanelColors(private val c: AppColors) {
    private fun color(packed: Long) = Color(packed.toULong())
    val primary1Background get() = color(c.storyBGPrimary1Background)
    val primary2Background get() = color(c.storyBGPrimary2Background)
    val primary3Background get() = color(c.storyBGPrimary3Background)
    val textOnBlack get() = color(c.storyBGBlackTopText)
    val textOnPrimary1 get() = color(c.storyBGPrimary1TopText)
    val textOnPrimary2 get() = color(c.storyBGPrimary2TopText)
    val textOnPrimary3 get() = color(c.storyBGPrimary3TopText)
    val titleOnBlack get() = color(c.storyBGBlackStoryTitle)
    val titleOnPrimary1 get() = color(c.storyBGPrimary1StoryTitle)
    val titleOnPrimary2 get() = color(c.storyBGPrimary2StoryTitle)
    val titleOnPrimary3 get() = color(c.storyBGPrimary3StoryTitle)
    val titleDefault get() = color(c.storyStoryTitle)
    val descriptionOnBlack get() = color(c.storyBGBlackStoryDescription)
    val descriptionOnPrimary1 get() = color(c.storyBGPrimary1StoryDescription)
    val descriptionOnPrimary2 get() = color(c.storyBGPrimary2StoryDescription)
    val descriptionOnPrimary3 get() = color(c.storyBGPrimary3StoryDescription)
    val descriptionDefault get() = color(c.storyStoryDescription)
    val storyButtonBackgroundOnBlack get() = color(c.storyBGBlackButtonBackgroundColor)
    val storyButtonBackgroundOnPrimary1 get() = color(c.storyBGPrimary1ButtonBackgroundColor)
    val storyButtonBackgroundOnPrimary2 get() = color(c.storyBGPrimary2ButtonBackgroundColor)
    val storyButtonBackgroundOnPrimary3 get() = color(c.storyBGPrimary3ButtonBackgroundColor)
    val storyButtonBackgroundDefault get() = color(c.storyButtonBackgroundColor)
    val storyButtonContentOnBlack get() = color(c.storyBGBlackButtonContentColor)
    val storyButtonContentOnPrimary1 get() = color(c.storyBGPrimary1ButtonContentColor)
    val storyButtonContentOnPrimary2 get() = color(c.storyBGPrimary2ButtonContentColor)
    val storyButtonContentOnPrimary3 get() = color(c.storyBGPrimary3ButtonContentColor)
    val storyButtonContentDefault get() = color(c.storyButtonContentColor)
    val storyButtonPressedBackgroundOnBlack get() = color(c.storyBGBlackPressedButtonBackgroundColor)
    val storyButtonPressedBackgroundOnPrimary1 get() = color(c.storyBGPrimary1PressedButtonBackgroundColor)
    val storyButtonPressedBackgroundOnPrimary2 get() = color(c.storyBGPrimary2PressedButtonBackgroundColor)
    val storyButtonPressedBackgroundOnPrimary3 get() = color(c.storyBGPrimary3PressedButtonBackgroundColor)
    val storyButtonPressedBackgroundDefault get() = color(c.storyPressedButtonBackgroundColor)
    val storyButtonPressedContentOnBlack get() = color(c.storyBGBlackPressedButtonContentColor)
    val storyButtonPressedContentOnPrimary1 get() = color(c.storyBGPrimary1PressedButtonContentColor)
    val storyButtonPressedContentOnPrimary2 get() = color(c.storyBGPrimary2PressedButtonContentColor)
    val storyButtonPressedContentOnPrimary3 get() = color(c.storyBGPrimary3PressedButtonContentColor)
    val storyButtonPressedContentDefault get() = color(c.storyPressedButtonContentColor)
    val storyButtonBorderOnBlack get() = color(c.storyBGBlackButtonOutlinedColor)
    val storyButtonBorderOnPrimary1 get() = color(c.storyBGPrimary1ButtonOutlinedColor)
    val storyButtonBorderOnPrimary2 get() = color(c.storyBGPrimary2ButtonOutlinedColor)
    val storyButtonBorderOnPrimary3 get() = color(c.storyBGPrimary3ButtonOutlinedColor)
    val storyButtonBorderDefault get() = color(c.storyButtonOutlinedColor)
    val storyButtonPressedBorderOnBlack get() = color(c.storyBGBlackPressedButtonOutlinedColor)
    val storyButtonPressedBorderOnPrimary1 get() = color(c.storyBGPrimary1PressedButtonOutlinedColor)
    val storyButtonPressedBorderOnPrimary2 get() = color(c.storyBGPrimary2PressedButtonOutlinedColor)
    val storyButtonPressedBorderOnPrimary3 get() = color(c.storyBGPrimary3PressedButtonOutlinedColor)
    val storyButtonPressedBorderDefault get() = color(c.storyPressedButtonOutlinedColor)
    val panelButtonBackgroundOnBlack get() = color(c.storyBGBlackLastButtonBackgroundColor)
    val panelButtonBackgroundOnPrimary1 get() = color(c.storyBGPrimary1LastButtonBackgroundColor)
    val panelButtonBackgroundOnPrimary2 get() = color(c.storyBGPrimary2LastButtonBackgroundColor)
    val panelButtonBackgroundOnPrimary3 get() = color(c.storyBGPrimary3LastButtonBackgroundColor)
    val panelButtonBackgroundDefault get() = color(c.storyLastButtonBackgroundColor)
    val panelButtonContentOnBlack get() = color(c.storyBGBlackLastButtonContentColor)
    val panelButtonContentOnPrimary1 get() = color(c.storyBGPrimary1LastButtonContentColor)
    val panelButtonContentOnPrimary2 get() = color(c.storyBGPrimary2LastButtonContentColor)
    val panelButtonContentOnPrimary3 get() = color(c.storyBGPrimary3LastButtonContentColor)
    val panelButtonContentDefault get() = color(c.storyLastButtonContentColor)
    val panelButtonPressedBackgroundOnBlack get() = color(c.storyBGBlackPressedLastButtonBackgroundColor)
    val panelButtonPressedBackgroundOnPrimary1 get() = color(c.storyBGPrimary1PressedLastButtonBackgroundColor)
    val panelButtonPressedBackgroundOnPrimary2 get() = color(c.storyBGPrimary2PressedLastButtonBackgroundColor)
    val panelButtonPressedBackgroundOnPrimary3 get() = color(c.storyBGPrimary3PressedLastButtonBackgroundColor)
    val panelButtonPressedBackgroundDefault get() = color(c.storyPressedLastButtonBackgroundColor)
    val panelButtonPressedContentOnBlack get() = color(c.storyBGBlackPressedLastButtonContentColor)
    val panelButtonPressedContentOnPrimary1 get() = color(c.storyBGPrimary1PressedLastButtonContentColor)
    val panelButtonPressedContentOnPrimary2 get() = color(c.storyBGPrimary2PressedLastButtonContentColor)
    val panelButtonPressedContentOnPrimary3 get() = color(c.storyBGPrimary3PressedLastButtonContentColor)
    val panelButtonPressedContentDefault get() = color(c.storyPressedLastButtonContentColor)
    val panelButtonBorderOnBlack get() = color(c.storyBGBlackLastButtonOutlinedColor)
    val panelButtonBorderOnPrimary1 get() = color(c.storyBGPrimary1LastButtonOutlinedColor)
    val panelButtonBorderOnPrimary2 get() = color(c.storyBGPrimary2LastButtonOutlinedColor)
    val panelButtonBorderOnPrimary3 get() = color(c.storyBGPrimary3LastButtonOutlinedColor)
    val panelButtonBorderDefault get() = color(c.storyLastButtonOutlinedColor)
    val panelButtonPressedBorderOnBlack get() = color(c.storyBGBlackPressedLastButtonOutlinedColor)
    val panelButtonPressedBorderOnPrimary1 get() = color(c.storyBGPrimary1PressedLastButtonOutlinedColor)
    val panelButtonPressedBorderOnPrimary2 get() = color(c.storyBGPrimary2PressedLastButtonOutlinedColor)
    val panelButtonPressedBorderOnPrimary3 get() = color(c.storyBGPrimary3PressedLastButtonOutlinedColor)
    val panelButtonPressedBorderDefault get() = color(c.extraColor)
}

/** The panel colours of the current app theme. */
val panelColors: PanelColors
    @Composable @ReadOnlyComposable get() = PanelColors(LocalAppColors.current)

/** The same colours, read as a composition local. */
object LocalPanelColors {
    val current: PanelColors
        @Composable @ReadOnlyComposable get() = panelColors
}

/** The story panels' icons: those of the app theme's icon set ([AppContext]); the previews' placeholder pictures. */
class PanelIcons(private val d: AppContext) {
    val pauseIcon get() = d.storyPauseIcon
    val playIcon get() = d.storyPlayIcon
    val crossIcon get() = d.closeIcon
    val closeIcon get() = d.closeIcon
    val replayIcon get() = R.drawable.panel_icon_replay
    val illustrationPlaceholder get() = R.drawable.preview_placeholder
    val landscapePlaceholder get() = R.drawable.preview_placeholder
}

val panelIcons: PanelIcons
    @Composable @ReadOnlyComposable get() = PanelIcons(LocalAppDrawable.current)
