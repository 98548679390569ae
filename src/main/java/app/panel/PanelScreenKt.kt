/*
 * Draws a story panel's step indicator. A top strip sits above one horizontal bar per story, and
 * each bar's fill shows whether that story is done, playing or still ahead. Colours follow the
 * current story's background mode, and a dark band is added once the panel is finished. All input
 * comes from PanelUiState, and the function keeps no state of its own beyond the per-segment
 * animations. stepProgressBarSize and fullscreen only shape the bar row's width and side padding.
 */
package app.panel

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.orange.care.panel.ui.model.Story
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.theme.LocalAppColors
import app.config4.UrlResolver

/**
 * The caller's modifier is applied to both rows, not to the outer Column, so any size or padding
 * it carries acts twice.
 */
@Composable
fun drawStoryProgress(
    modifier: Modifier,
    uiState: PanelUiState,
    fullscreen: Boolean,
    stepProgressBarSize: Float
) {
    val totalSteps = uiState.stories.size
    val currentStep = uiState.currentStep
    val currentProgress = uiState.progress
    // Null when stories is empty or currentStep falls outside it; every colour choice below then
    // takes its else branch.
    val backgroundMode = uiState.currentStory?.backgroundMode

    // Backdrop for the Column and top row: transparent on BLACK stories so whatever lies behind
    // shows through, a theme colour for each PRIMARY mode, otherwise the OB1Colors background.
    val containerColorDummy = when (backgroundMode) {
        Story.BackgroundMode.BLACK -> { Color.Transparent }
        Story.BackgroundMode.PRIMARY1 -> { Color(LocalAppColors.current.storyBGPrimary1PressedButtonContentColor.toULong()) }
        Story.BackgroundMode.PRIMARY2 -> { Color(LocalAppColors.current.storyBGPrimary1PressedButtonOutlinedColor.toULong()) }
        Story.BackgroundMode.PRIMARY3 -> { Color(LocalAppColors.current.storyBGPrimary1PressedLastButtonBackgroundColor.toULong()) }
        else -> { OB1Colors.background }
    }

    // Stacks the spacer row above the bar row, painting the backdrop colour behind both.
    Column(
        modifier = Modifier
            .background(
                color = containerColorDummy,
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        Row(
            modifier = modifier
                .fillMaxWidth(1f)
                .background(
                    color = containerColorDummy,
                    shape = RectangleShape
                ),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reserves fixed vertical room above the progress bars: with the bars' row (15dp above and
            // below a 5dp bar) it fills the 45dp the story's header leaves at its top.
            Spacer(modifier = Modifier.height(10.dp))
        }

        // When not fullscreen, width fixes the row at stepProgressBarSize dp and the later
        // fillMaxWidth can only fill that width; in fullscreen the row spans its parent. The
        // padding is taken inside that width, narrowing the bars.
        Row(
            modifier = modifier
                .then(if (fullscreen == false) Modifier.width(stepProgressBarSize.dp) else Modifier.fillMaxWidth(1f))
                .fillMaxWidth(1f)
                .padding(
                    horizontal = if (fullscreen == false) OB1Dimens.padding30 else OB1Dimens.padding15
                )
                .padding(vertical = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // With no stories no segments are drawn, and the row only takes up its padding.
            for (i in 0 until totalSteps) {
                // Steps before the current one are full and later ones are empty. For example, 4
                // stories with currentStep 2 and progress 0.4 give targets 1, 1, 0.4, 0.
                val targetProgress = when {
                    i < currentStep -> 1f
                    i == currentStep -> currentProgress
                    else -> 0f
                }
                // Each call keeps its animation state by its position in the loop. Only the
                // current segment springs toward its target and the rest snap, so when the step
                // advances the previous segment jumps to full at once.
                val animatedProgress by animateFloatAsState(
                    targetValue = targetProgress,
                    animationSpec = if (i == currentStep) {
                        spring()
                    } else {
                        snap()
                    },
                    label = "progressAnimation"
                )

                // Track colour behind each segment's fill, chosen per background mode; each theme
                // value is turned into a Color through its ULong form.
                val containerColor = when (backgroundMode) {
                    Story.BackgroundMode.BLACK -> {
                        Color(LocalAppColors.current.storyBGBlackLoadingIndicatorBackground.toULong())
                    }
                    Story.BackgroundMode.PRIMARY1 -> Color(LocalAppColors.current.storyBGPrimary1ButtonBackgroundColor.toULong())
                    Story.BackgroundMode.PRIMARY2 -> Color(LocalAppColors.current.storyBGPrimary1LastButtonBackgroundColor.toULong())
                    Story.BackgroundMode.PRIMARY3 -> Color(LocalAppColors.current.storyBGPrimary1PressedButtonBackgroundColor.toULong())
                    else -> Color(LocalAppColors.current.storyLoadingIndicatorBackground.toULong())
                }

                // In BLACK mode the fill depends on UrlResolver.useSoshTheme. Other modes use
                // the brand primary colour.
                val progressColor = if (backgroundMode == Story.BackgroundMode.BLACK) {if (UrlResolver.useSoshTheme) Color(0xFFFBCD00) else Color(0xFFFF7900)} else {OB1Colors.brand.primary}
                // Painted at the same size underneath the fill, so it only shows where
                // progressColor is not fully opaque.
                val internalContainer = when (backgroundMode) {
                    Story.BackgroundMode.BLACK -> Color(LocalAppColors.current.storyBGBlackPressedButtonBackgroundColor.toULong())
                    Story.BackgroundMode.PRIMARY1 -> Color(LocalAppColors.current.storyBGPrimary1StoryTitle.toULong())
                    Story.BackgroundMode.PRIMARY2 -> Color(LocalAppColors.current.storyBGPrimary1StoryDescription.toULong())
                    Story.BackgroundMode.PRIMARY3 -> Color(LocalAppColors.current.storyBGPrimary1PressedLastButtonOutlinedColor.toULong())
                    else -> Color(LocalAppColors.current.storyBGPrimary1TopText.toULong())
                }
                // One equally weighted segment per step
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(5.dp)
                        .background(
                            color = containerColor,
                            shape = RectangleShape
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Width is the animated fraction of the segment, so 0 shows nothing and 1
                    // fills it. The progress colour is drawn last, over the inner colour.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(animatedProgress)

                            .background(
                                color = internalContainer,
                                shape = RectangleShape
                            )
                            .background(
                                color = progressColor,
                                shape = RectangleShape
                            )
                    )
                }
            }

        }
    }

    // Affiche une bande sombre lorsque le panel est terminé
    if (uiState.isFinished) {
        // Emitted after the Column as its sibling, not inside it, so where the 50dp band lands
        // depends on the caller's layout.
        val overlayColor = Color.Black.copy(alpha = 0.8f)
        // Ajoute un bloc Box qui couvre la largeur de l'écran mais ne prend que 50dp de hauteur
        Box(
            modifier = Modifier
                .fillMaxWidth(1f) // Occupe toute la largeur
                .height(50.dp) // Hauteur de 50dp
                .background(SolidColor(overlayColor)) // Applique une couleur noire semi-transparente
        )
    }

}
