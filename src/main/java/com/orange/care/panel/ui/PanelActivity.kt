/*
 * Shows a panel of content steps full screen, in one of two modes chosen by isDisplayable(state):
 * a timed story with a progress bar, timer, play/pause and swipe or tap navigation, or a static
 * panel with only a close icon. onCreate closes the activity at once when the view model has no
 * panel. Otherwise it records a page view for the current mode, switches to edge-to-edge drawing
 * and hands the Compose view to PanelContentComposable. PanelScreen picks the screen and header
 * colours from the current story's background mode and layers StoryContent under the progress bar.
 * StoryContent reads a single PanelUiState and changes none of its fields: user actions leave
 * through the callbacks or through openStoryLink and openPanelLink. isPortrait chooses between a
 * full-width portrait layout and a landscape layout fixed at panelWidth.
 */
package com.orange.care.panel.ui

import app.config4.UrlResolver

import accessibility.ScreenReaderText
import androidx.lifecycle.ViewModelProvider
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import coil.compose.AsyncImage
import com.orange.care.core.ui.FloatingWindowActivity
import com.orange.care.panel.ui.model.Story
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1IconButton
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Typo
import app.binding2.ComposeContainerBinding as PanelBinding
import kotlin.math.ceil
import app.panel.PanelContentComposable
import app.panel.PanelUiState
import app.panel.PanelConfigProvider
import app.panel.PanelViewModel
import app.panel.RemoteConfigKeyProvider
import app.panel.drawStoryProgress
import app.util5.AppUtils
import app.panel.isDisplayable
import panel.openPanelLink
import panel.openStoryLink
import session.AppSession
import session.getContractsViewModel
import theme.LocalPanelColors
import theme.panelColors
import theme.panelIcons
import analytics4.AnalyticsTracker as PageTracker

class PanelActivity : FloatingWindowActivity() {

    /**
     * Created lazily on first read, which is the panel check in onCreate after super.onCreate. The
     * factory comes from PanelConfigProvider(this) and is cast, so a result of another type throws
     * ClassCastException at that first read.
     */
    val viewModel: PanelViewModel by viewModels { PanelConfigProvider(this).invoke() as ViewModelProvider.Factory }

    /**
     * Assigned in onCreate only after the panel check passes, so on the early-finish path it stays
     * uninitialised and any read throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PanelBinding

    companion object {
        // Remaining time of a story, formatted as m:ss
        @JvmStatic
        fun formatTime(ratio: Float, duration: Int): String {
            // Rounds up, so a partly elapsed second still counts as a whole one: a ratio of 0.42
            // of 5 s gives 2.1, shown as 0:03. A ratio of 1 of 75 s gives 75, shown as 1:15, and a
            // ratio of 0 gives 0:00.
            val seconds = ceil(ratio * duration).toInt()
            val min = seconds / 60
            val sec = seconds % 60
            // %02d pads the seconds to two digits, so 65 s formats as 1:05. Minutes are not
            // capped, so 3600 s gives 60:00.
            return String.format("%d:%02d", min, sec)
        }
    }

    /**
     * Fixed width of the header and body in the landscape layout. drawStoryProgress receives its
     * raw dp value as a Float, so both stay the same width.
     */
    val panelWidth: Dp = 620.dp
    /**
     * Evaluated once, on first read, from RemoteConfigKeyProvider(this). The cast throws
     * ClassCastException if that result is not a String.
     */
    val lazyState by lazy {
        RemoteConfigKeyProvider(this).invoke() as String
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a panel nothing can be drawn, so the activity closes before any view is inflated
        // or any page is tracked. The overridden finish below still runs its slide-out transition
        // on this path.
        if (viewModel.uiState.value.panel == null) {
            finish()
            return
        }

        // Lets content draw behind the system bars. The story progress bar makes up for this with
        // statusBarsPadding, so it does not sit under the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = PanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Slide-up enter animation with no exit animation for the screen underneath. The finish
        // override plays the matching slide-out when the activity closes.
        overridePendingTransition(R.anim.oem_slide_in_up, 0)

        // Reads the state snapshot again for tracking. The page name embeds the panel title, so a
        // panel titled Offers is tracked as story_Offers in story mode and personal_panel_Offers
        // in panel mode.
        val state = viewModel.uiState.value
        val panel = state.panel
        // Story mode and panel mode are tracked under different page names and tracking IDs.
        // Within each mode, UrlResolver.useSoshTheme picks which of the two ID strings is sent.
        if (isDisplayable(state)) {
            PageTracker.trackPage(
                312,
                "story",
                "story_${panel?.title}",
                "story",
                null,
                AppSession.getContractsViewModel().selectedCid,
                if (UrlResolver.useSoshTheme) "STORY_MYSOSH_TRACKING_ID" else "STORY_OEM_TRACKING_ID",
                null,
            )
        } else {
            PageTracker.trackPage(
                312,
                "panel",
                "personal_panel_${panel?.title}",
                "panel",
                null,
                AppSession.getContractsViewModel().selectedCid,
                if (UrlResolver.useSoshTheme) "PANEL_MYSOSH_TRACKING_ID" else "PANEL_OEM_TRACKING_ID",
                null,
            )
        }

        // Set only after setContentView has attached the inflated binding, so composition starts
        // with the view already in the window.
        binding.composeView.setContent {
            // the content lambda class (a Compose function type gets no Function bridge): called with this composition's composer
            PanelContentComposable(this).invoke(currentComposer, 0)
        }
    }

    /**
     * Empty override: for this activity, the base implementation is replaced by nothing.
     */
    override fun displayMandatoryScreenSequence() {
    }

    /**
     * Root of the screen. It fills the window with the story background colour, draws StoryContent
     * inside it and, in story mode only, overlays the progress bar. isMySosh defaults to the
     * global theme flag but can be passed in, and StoryContent uses it to choose the link button
     * style.
     */
    @Composable
    fun PanelScreen(
        state: PanelUiState,
        isMySosh: Boolean = UrlResolver.useSoshTheme,
        onPause: () -> Unit,
        onResume: () -> Unit,
        onPrevious: () -> Unit,
        onNext: () -> Unit,
        onClose: () -> Unit,
        onReplay: () -> Unit,
    ) {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Once the panel is finished, the screen background, the header and the text are all
            // dimmed by the same 80% black overlay. The end-screen controls are drawn in white on
            // top.
            val isDimmed = state.isFinished
            // A missing current story, or a mode not listed in this when, falls back to the theme
            // background from OB1Colors.
            var backgroundColor = when (state.currentStory?.backgroundMode) {
                Story.BackgroundMode.BLACK -> Color.Black
                Story.BackgroundMode.PRIMARY1 -> LocalPanelColors.current.primary1Background
                Story.BackgroundMode.PRIMARY2 -> LocalPanelColors.current.primary2Background
                Story.BackgroundMode.PRIMARY3 -> LocalPanelColors.current.primary3Background
                else -> OB1Colors.background
            }
            if (isDimmed) {
                // compositeOver blends 80% black over the base colour, keeping a fifth of each
                // channel. Over white, that gives about #333333; over Black, the result stays
                // black.
                backgroundColor = Color.Black.copy(alpha = 0.8f).compositeOver(backgroundColor)
            }
            // Same mapping as the background, except for BLACK: there the header gets DarkGray, so
            // it differs from a black screen.
            val headerBaseColor = when (state.currentStory?.backgroundMode) {
                Story.BackgroundMode.BLACK -> Color.DarkGray
                Story.BackgroundMode.PRIMARY1 -> LocalPanelColors.current.primary1Background
                Story.BackgroundMode.PRIMARY2 -> LocalPanelColors.current.primary2Background
                Story.BackgroundMode.PRIMARY3 -> LocalPanelColors.current.primary3Background
                else -> OB1Colors.background
            }
            val headerColor = if (isDimmed) {
                Color.Black.copy(alpha = 0.8f).compositeOver(headerBaseColor)
            } else {
                headerBaseColor
            }
            // Children of this Box are stacked in order, so the progress bar drawn after
            // StoryContent sits on top of it.
            Box(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
                StoryContent(
                    Modifier.fillMaxSize(),
                    state,
                    backgroundColor,
                    headerColor,
                    isMySosh,
                    onPause,
                    onResume,
                    onPrevious,
                    onNext,
                    onClose,
                    onReplay,
                )
                // Only story mode shows progress. Because the window draws edge to edge,
                // statusBarsPadding keeps the bar below the status bar, and the full-width Box
                // centres it.
                if (isDisplayable(state)) {
                    Box(modifier = Modifier.fillMaxWidth(1f), contentAlignment = Alignment.Center) {
                        drawStoryProgress(Modifier.statusBarsPadding(), state, isPortrait(), panelWidth.value)
                    }
                }
            }
        }
    }

    /**
     * Draws one step of the panel and, once state.isFinished is true, the end-of-panel screen. It
     * returns without drawing anything when the panel or the current story is null. All colours
     * are resolved from backgroundMode before layout. The measured height of the text block is
     * written to textBlockHeight and feeds back into the portrait illustration's bottom padding on
     * the next composition.
     */
    @Composable
    fun StoryContent(
        modifier: Modifier,
        state: PanelUiState,
        backgroundColor: Color,
        headerColor: Color,
        isMySosh: Boolean,
        onPause: () -> Unit,
        onResume: () -> Unit,
        onPrevious: () -> Unit,
        onNext: () -> Unit,
        onClose: () -> Unit,
        onReplay: () -> Unit,
    ) {
        val panel = state.panel
        val isPlaying = state.isPlaying
        val stories = state.stories
        val currentIndex = state.currentStep
        if (panel == null) {
            return
        }
        val story = state.currentStory ?: return
        val context = LocalContext.current
        val backgroundMode = state.currentStory?.backgroundMode
        val isTextCentered = state.currentStory?.isTextCentered == true
        // Height of the text block, used to keep the portrait illustration above it
        var textBlockHeight by remember { mutableStateOf(0.dp) }
        // Used to turn the text block's measured pixel height into dp.
        val density = LocalDensity.current

        // Gestures exist only in story mode before the end. Panel mode and the end screen respond
        // to their buttons alone.
        val gestureModifier = if (isDisplayable(state) && !state.isFinished) {
            modifier
                .pointerInput(story.id) {
                    // Each pointerInput is keyed by story.id, so its detector restarts when the
                    // step changes and any gesture in progress is dropped. A tap on the left half
                    // goes back and one on the right half goes forward. On an area 1080 px wide, x
                    // = 500 calls onPrevious and x = 540 calls onNext.
                    detectTapGestures { offset ->
                        if (offset.x < size.width / 2) onPrevious() else onNext()
                    }
                }
                .pointerInput(story.id) {
                    // dragAmount is positive for downward movement. onClose is called for each
                    // drag event with a downward amount; upward movement does nothing.
                    detectVerticalDragGestures { _, dragAmount ->
                        if (dragAmount > 0) onClose()
                    }
                }
                .pointerInput(story.id) {
                    // Playback pauses for the length of a horizontal drag and resumes when it
                    // ends or is cancelled. At the end, a leftward total moves forward; a
                    // rightward or zero total moves back.
                    var totalDrag = 0f
                    // totalDrag sums the signed amounts of every drag event. For example, moves of
                    // -30 px and +10 px leave -20, so onNext runs when the finger lifts. A
                    // cancelled drag only resumes playback and does not navigate.
                    detectHorizontalDragGestures(
                        onDragStart = {
                            totalDrag = 0f
                            onPause()
                        },
                        onDragEnd = {
                            onResume()
                            if (totalDrag < 0) onNext() else onPrevious()
                        },
                        onDragCancel = { onResume() },
                    ) { _, dragAmount ->
                        totalDrag += dragAmount
                    }
                }
        } else {
            // Outside story mode, or after the end, the caller's modifier is used unchanged and no
            // gestures are attached.
            modifier
        }

        Box(modifier = gestureModifier) {
            // Screen readers get story.alt here. The visible title and description further down
            // are hidden from TalkBack, so the text is not read twice.
            story.alt?.let { ScreenReaderText(it) }

            if (isPortrait()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxSize()
                        .padding(
                            top = 15.dp,
                            bottom = if (currentIndex == 0 && stories.size > 1 && isDisplayable(state)) {
                                // The cover step of a multi-story panel in story mode shows no
                                // text block, so the illustration reaches the bottom of the
                                // screen.
                                0.dp
                            } else {
                                // Otherwise the illustration stops 45 dp inside the text block. A
                                // 200 dp block leaves 155 dp of bottom padding, and a block
                                // shorter than 45 dp leaves none. Before the first measurement the
                                // height is 0 dp, which also gives 0.
                                maxOf(0.dp, textBlockHeight - 45.dp)
                            },
                        ),
                ) {
                    // Preview shows a bundled placeholder instead of the remote picture
                    val portraitModel: Any? = if (LocalInspectionMode.current) {
                        panelIcons.illustrationPlaceholder
                    } else {
                        story.images?.portrait
                    }
                    // Crop scales the picture to fill the box and clips the overflow around the
                    // centre.
                    AsyncImage(
                        model = portraitModel,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().fillMaxSize(),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop,
                    )
                    // Dims only the illustration area. The rest of the screen is dimmed through
                    // the blended colours.
                    if (state.isFinished) {
                        Box(Modifier.fillMaxSize().background(SolidColor(Color.Black.copy(alpha = 0.8f))))
                    }
                }
            }

            // The text colour follows the same background-mode mapping as the screen, with the
            // theme's default text colour as the fallback.
            val baseTextColor = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.textOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.textOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.textOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.textOnPrimary3
                else -> OB1Colors.textColors.default
            }
            // The same 80% black blend as the background, so text stays in proportion with the
            // dimmed screen.
            val textColor = if (state.isFinished) {
                Color.Black.copy(alpha = 0.8f).compositeOver(baseTextColor)
            } else {
                baseTextColor
            }
            val storyButtonBackground = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.storyButtonBackgroundOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.storyButtonBackgroundOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.storyButtonBackgroundOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.storyButtonBackgroundOnPrimary3
                else -> panelColors.storyButtonBackgroundDefault
            }
            val storyButtonContent = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.storyButtonContentOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.storyButtonContentOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.storyButtonContentOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.storyButtonContentOnPrimary3
                else -> panelColors.storyButtonContentDefault
            }
            val storyButtonPressedBackground = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.storyButtonPressedBackgroundOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.storyButtonPressedBackgroundOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.storyButtonPressedBackgroundOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.storyButtonPressedBackgroundOnPrimary3
                else -> panelColors.storyButtonPressedBackgroundDefault
            }
            val storyButtonPressedContent = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.storyButtonPressedContentOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.storyButtonPressedContentOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.storyButtonPressedContentOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.storyButtonPressedContentOnPrimary3
                else -> panelColors.storyButtonPressedContentDefault
            }
            val storyButtonBorder = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.storyButtonBorderOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.storyButtonBorderOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.storyButtonBorderOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.storyButtonBorderOnPrimary3
                else -> panelColors.storyButtonBorderDefault
            }
            val storyButtonPressedBorder = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.storyButtonPressedBorderOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.storyButtonPressedBorderOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.storyButtonPressedBorderOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.storyButtonPressedBorderOnPrimary3
                else -> panelColors.storyButtonPressedBorderDefault
            }
            // The positional arguments are the container, content, disabled container and disabled
            // content colours. Passing the same pair twice makes a disabled button look the same
            // as an enabled one.
            val storyButtonColors = ButtonDefaults.buttonColors(
                storyButtonBackground,
                storyButtonContent,
                storyButtonBackground,
                storyButtonContent,
            )
            val storyButtonPressedColors = ButtonDefaults.buttonColors(
                storyButtonPressedBackground,
                storyButtonPressedContent,
                storyButtonPressedBackground,
                storyButtonPressedContent,
            )
            // Panel-button colours style only the panel link on the end screen. The story-button
            // set above styles the story link.
            val panelButtonBackground = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.panelButtonBackgroundOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.panelButtonBackgroundOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.panelButtonBackgroundOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.panelButtonBackgroundOnPrimary3
                else -> panelColors.panelButtonBackgroundDefault
            }
            val panelButtonContent = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.panelButtonContentOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.panelButtonContentOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.panelButtonContentOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.panelButtonContentOnPrimary3
                else -> panelColors.panelButtonContentDefault
            }
            val panelButtonPressedBackground = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.panelButtonPressedBackgroundOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.panelButtonPressedBackgroundOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.panelButtonPressedBackgroundOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.panelButtonPressedBackgroundOnPrimary3
                else -> panelColors.panelButtonPressedBackgroundDefault
            }
            val panelButtonPressedContent = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.panelButtonPressedContentOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.panelButtonPressedContentOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.panelButtonPressedContentOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.panelButtonPressedContentOnPrimary3
                else -> panelColors.panelButtonPressedContentDefault
            }
            val panelButtonBorder = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.panelButtonBorderOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.panelButtonBorderOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.panelButtonBorderOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.panelButtonBorderOnPrimary3
                else -> panelColors.panelButtonBorderDefault
            }
            val panelButtonPressedBorder = when (backgroundMode) {
                Story.BackgroundMode.BLACK -> panelColors.panelButtonPressedBorderOnBlack
                Story.BackgroundMode.PRIMARY1 -> panelColors.panelButtonPressedBorderOnPrimary1
                Story.BackgroundMode.PRIMARY2 -> panelColors.panelButtonPressedBorderOnPrimary2
                Story.BackgroundMode.PRIMARY3 -> panelColors.panelButtonPressedBorderOnPrimary3
                else -> panelColors.panelButtonPressedBorderDefault
            }
            val panelButtonColors = ButtonDefaults.buttonColors(
                panelButtonBackground,
                panelButtonContent,
                panelButtonBackground,
                panelButtonContent,
            )
            val panelButtonPressedColors = ButtonDefaults.buttonColors(
                panelButtonPressedBackground,
                panelButtonPressedContent,
                panelButtonPressedBackground,
                panelButtonPressedContent,
            )

            // Story mode leaves 45 dp at the top for the progress bar; panel mode leaves 15 dp.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = if (isDisplayable(state)) 45.dp else 15.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().heightIn(min = 60.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // In landscape, requiredWidth pins the header to panelWidth whatever the
                    // parent allows, and the Box keeps it centred. In portrait, the header spans
                    // the screen.
                    Row(
                        modifier = (if (!isPortrait()) Modifier.requiredWidth(panelWidth) else Modifier.fillMaxWidth())
                            .heightIn(min = 60.dp)
                            .background(headerColor)
                            .padding(bottom = OB1Dimens.padding15)
                            .padding(horizontal = if (!isPortrait()) OB1Dimens.padding30 else OB1Dimens.padding15),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (isDisplayable(state)) {
                            // weight(1f) gives the title and timer all the space the icons leave,
                            // which pushes the icons to the end of the row.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = panel.title ?: "",
                                    modifier = Modifier.padding(top = OB1Dimens.padding2).hideTalkBack(),
                                    color = textColor,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = OB1Typo.ob1BodySmallBold,
                                )
                                // Steps without a displayTime count down from 5 seconds.
                                val displayTime = story.displayTime ?: 5
                                // Shows the remaining time. A progress of 0.5 on a 5 s step gives
                                // ceil(2.5) = 3, shown as 0:03; a progress of 1 shows 0:00.
                                Text(
                                    text = formatTime(1f - state.progress, displayTime),
                                    modifier = Modifier.padding(top = OB1Dimens.padding2).hideTalkBack(),
                                    color = textColor,
                                    textAlign = TextAlign.Start,
                                    style = OB1Typo.ob1BodySmall,
                                )
                            }
                            val playPauseIcon = if (isPlaying) panelIcons.pauseIcon else panelIcons.playIcon
                            // Tapping toggles on the current isPlaying, calling onPause while
                            // playing and onResume otherwise. Once finished, the icon is disabled
                            // and hidden from TalkBack.
                            Image(
                                painter = painterResource(playPauseIcon),
                                contentDescription = if (isPlaying) "Pause" else "Lecture",
                                modifier = Modifier
                                    .contentDescription(if (isPlaying) "Mettre en pause" else "Reprendre la lecture")
                                    .size(45.dp)
                                    .clickable(enabled = !state.isFinished) {
                                        if (state.isPlaying) onPause() else onResume()
                                    }
                                    .then(if (state.isFinished) Modifier.hideTalkBack() else Modifier),
                                colorFilter = ColorFilter.tint(textColor),
                            )
                            // Keeps a 10 dp gap between the play/pause and close icons.
                            Spacer(Modifier.width(10.dp))
                        } else {
                            // An empty weighted column in panel mode, so the close icon still sits
                            // at the end of the row.
                            Column(modifier = Modifier.weight(1f).padding(horizontal = OB1Dimens.padding5)) {
                            }
                        }
                        // The close icon follows the same rules: disabled and hidden from TalkBack
                        // once finished, because the end screen has its own close button.
                        Image(
                            painter = painterResource(panelIcons.crossIcon),
                            contentDescription = "Fermer",
                            modifier = Modifier
                                .size(45.dp)
                                .clickable(enabled = !state.isFinished) { onClose() }
                                .then(if (state.isFinished) Modifier.hideTalkBack() else Modifier),
                            colorFilter = ColorFilter.tint(textColor),
                        )
                    }
                }

                // The body under the header. In landscape it is pinned to panelWidth like the
                // header; in portrait it is full width.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .then(if (!isPortrait()) Modifier.requiredWidth(panelWidth) else Modifier.fillMaxWidth()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    if (isPortrait()) {
                        // In portrait, an empty weighted box takes the free height, pushing the
                        // text block to the bottom over the illustration drawn behind.
                        Box(Modifier.weight(1f))
                    } else {
                        // On the landscape cover step of a multi-story panel, a full-size
                        // landscape picture replaces the text block.
                        if (isDisplayable(state) && currentIndex == 0 && stories.size > 1) {
                            val landscapeModel: Any? = if (LocalInspectionMode.current) {
                                panelIcons.illustrationPlaceholder
                            } else {
                                story.images?.landscape
                            }
                            AsyncImage(
                                model = landscapeModel,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Crop,
                            )
                            if (state.isFinished) {
                                Box(Modifier.fillMaxSize().background(SolidColor(Color.Black.copy(alpha = 0.8f))))
                            }
                        }
                    }

                    // True on every step except that cover step. For example: story mode, index 0
                    // of 3 gives false; index 0 of 1 gives true; index 2 gives true; panel mode is
                    // always true.
                    if (isDisplayable(state) && (currentIndex != 0 || stories.size <= 1) || !isDisplayable(state)) {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            Row(
                                modifier = Modifier.fillMaxWidth().then(
                                    if (!state.isFinished && state.currentStory?.backgroundMode == null) {
                                        // The row gets an opaque background only for a story with
                                        // no backgroundMode, and only before the end. In all other
                                        // cases, what lies behind shows through.
                                        Modifier.background(backgroundColor)
                                    } else {
                                        Modifier
                                    }
                                ),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                if (!isPortrait()) {
                                    // Previews use the landscape placeholder for the thumbnail,
                                    // unlike the cover picture, which uses the illustration
                                    // placeholder.
                                    val landscapeModel: Any? = if (LocalInspectionMode.current) {
                                        panelIcons.landscapePlaceholder
                                    } else {
                                        story.images?.landscape
                                    }
                                    // Fixed thumbnail, 160 dp wide and 180 dp high in story mode
                                    // or 210 dp in panel mode. Once finished, an empty
                                    // drawWithContent skips drawing it but keeps its space, so the
                                    // layout does not shift.
                                    AsyncImage(
                                        model = landscapeModel,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(start = OB1Dimens.padding30)
                                            .width(160.dp)
                                            .height(if (isDisplayable(state)) 180.dp else 210.dp)
                                            .then(if (state.isFinished) Modifier.drawWithContent { } else Modifier),
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                                // onGloballyPositioned sits outside the paddings that follow, so
                                // the reported height includes them. Writing textBlockHeight
                                // recomposes the portrait illustration with the new bottom
                                // padding.
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .verticalScroll(rememberScrollState())
                                        .onGloballyPositioned {
                                            textBlockHeight = with(density) { it.size.height.toDp() }
                                        }
                                        .padding(top = if (isPortrait()) OB1Dimens.padding30 else 0.dp)
                                        .padding(bottom = if (isPortrait()) OB1Dimens.padding45 else 0.dp)
                                        .padding(horizontal = OB1Dimens.padding30),
                                ) {
                                    // The title colour follows the background mode, with its own
                                    // default when the mode is null or not listed.
                                    val titleColor = when (backgroundMode) {
                                        Story.BackgroundMode.BLACK -> panelColors.titleOnBlack
                                        Story.BackgroundMode.PRIMARY1 -> panelColors.titleOnPrimary1
                                        Story.BackgroundMode.PRIMARY2 -> panelColors.titleOnPrimary2
                                        Story.BackgroundMode.PRIMARY3 -> panelColors.titleOnPrimary3
                                        else -> panelColors.titleDefault
                                    }
                                    // Once finished, alpha 0 hides the title without removing it,
                                    // so the text block keeps its height under the end screen.
                                    Text(
                                        text = story.title ?: "",
                                        modifier = (if (state.isFinished) Modifier.alpha(0f) else Modifier)
                                            .then(if (isTextCentered) Modifier.fillMaxWidth() else Modifier)
                                            .padding(vertical = OB1Dimens.padding5)
                                            .hideTalkBack(),
                                        color = titleColor,
                                        textAlign = if (isTextCentered) TextAlign.Center else TextAlign.Start,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                        style = OB1Typo.ob1SubtitleBarBig,
                                    )
                                    val description = story.description
                                    // The description is skipped when it is null or empty, and its
                                    // colour is only resolved when it is shown.
                                    if (description != null && description.length > 0) {
                                        val descriptionColor = when (backgroundMode) {
                                            Story.BackgroundMode.BLACK -> panelColors.descriptionOnBlack
                                            Story.BackgroundMode.PRIMARY1 -> panelColors.descriptionOnPrimary1
                                            Story.BackgroundMode.PRIMARY2 -> panelColors.descriptionOnPrimary2
                                            Story.BackgroundMode.PRIMARY3 -> panelColors.descriptionOnPrimary3
                                            else -> panelColors.descriptionDefault
                                        }
                                        Text(
                                            text = description,
                                            modifier = (if (state.isFinished) Modifier.alpha(0f) else Modifier)
                                                .hideTalkBack()
                                                .then(if (isTextCentered) Modifier.fillMaxWidth() else Modifier),
                                            color = descriptionColor,
                                            textAlign = if (isTextCentered) TextAlign.Center else TextAlign.Start,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 2,
                                            style = OB1Typo.ob1BodyBig,
                                        )
                                    }
                                    // The link button appears only when the story has a link. Its
                                    // label falls back to a fixed string when the reference title
                                    // is null.
                                    if (story.link != null) {
                                        Column(
                                            modifier = Modifier.fillMaxWidth(),
                                            horizontalAlignment = if (isPortrait()) {
                                                Alignment.CenterHorizontally
                                            } else {
                                                Alignment.Start
                                            },
                                        ) {
                                            // The outlined style is used only in panel mode
                                            // without the isMySosh theme. Every other case gets
                                            // the filled button in the story colours.
                                            if (!isDisplayable(state) && !isMySosh) {
                                                val buttonTitle = story.link?.titleFromReference ?: "Ouvrir"
                                                // On BLACK, the button is always treated as being on
                                                // a dark background; otherwise the theme's lightness
                                                // decides.
                                                val isOnDarkBackground = if (backgroundMode == Story.BackgroundMode.BLACK) {
                                                    true
                                                } else {
                                                    !OB1Colors.isLight
                                                }
                                                OB1OutlinedButton(
                                                    modifier = (if (state.isFinished) Modifier.alpha(0f) else Modifier)
                                                        .padding(top = OB1Dimens.padding30).height(OB1Dimens.padding45),
                                                    isOnDark = isOnDarkBackground,
                                                    actionLabel = buttonTitle,
                                                    onClick = { openStoryLink(context, story, buttonTitle, state, onClose) },
                                                )
                                            } else {
                                                val buttonTitle = story.link?.titleFromReference ?: "Ouvrir"
                                                OB1Button(
                                                    modifier = (if (state.isFinished) Modifier.alpha(0f) else Modifier)
                                                        .padding(top = OB1Dimens.padding30).height(OB1Dimens.padding45),
                                                    actionLabel = buttonTitle,
                                                    colors = storyButtonColors,
                                                    pressedColors = storyButtonPressedColors,
                                                    borderColor = storyButtonBorder,
                                                    pressedBorderColor = storyButtonPressedBorder,
                                                    onClick = { openStoryLink(context, story, buttonTitle, state, onClose) },
                                                )
                                            }
                                        }
                                        // In landscape, a blank row as tall as padding45 goes
                                        // under the button. It is painted in the screen colour
                                        // until the end.
                                        if (!isPortrait()) {
                                            Row(
                                                modifier = Modifier.fillMaxWidth().then(
                                                    if (state.isFinished) Modifier else Modifier.background(backgroundColor)
                                                ),
                                                verticalAlignment = Alignment.CenterVertically,
                                            ) {
                                                Spacer(Modifier.height(OB1Dimens.padding45))
                                            }
                                        }
                                    }
                                }
                            }
                            // The end screen is stacked in the same Box as the text row, so it is
                            // drawn over the now invisible text and thumbnail.
                            if (state.isFinished) {
                                // Screen readers get panel.alt here, while the white title below
                                // is hidden from TalkBack.
                                panel.alt?.let { ScreenReaderText(it) }
                                // Portrait reserves 120 dp at the bottom, landscape only
                                // padding45. Both scroll vertically when the content is taller
                                // than the space.
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .verticalScroll(rememberScrollState())
                                        .padding(bottom = if (isPortrait()) 120.dp else OB1Dimens.padding45)
                                        .padding(horizontal = OB1Dimens.padding30),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    Text(
                                        text = panel.title ?: "",
                                        modifier = Modifier.hideTalkBack().padding(
                                            bottom = if (isPortrait()) OB1Dimens.padding30 else OB1Dimens.padding15
                                        ),
                                        color = Color.White,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                        style = OB1Typo.ob1SubtitleBarBig,
                                    )
                                    // The panel link button uses the panel colour set and calls
                                    // openPanelLink with the whole state. It is omitted when the
                                    // panel has no link.
                                    if (panel.link != null) {
                                        val buttonTitle = panel.link?.titleFromReference ?: "Ouvrir"
                                        OB1Button(
                                            modifier = Modifier.padding(
                                                bottom = if (isPortrait()) OB1Dimens.padding30 else OB1Dimens.padding15
                                            ).height(OB1Dimens.padding45),
                                            actionLabel = buttonTitle,
                                            colors = panelButtonColors,
                                            pressedColors = panelButtonPressedColors,
                                            borderColor = panelButtonBorder,
                                            pressedBorderColor = panelButtonPressedBorder,
                                            onClick = { openPanelLink(context, panel, buttonTitle, state) },
                                        )
                                    }
                                    // Portrait stacks the replay and close buttons vertically.
                                    // Landscape places them in a row with padding30 between them;
                                    // both versions call the same onReplay and onClose.
                                    if (isPortrait()) {
                                        OB1IconButton(
                                            modifier = Modifier.padding(bottom = OB1Dimens.padding15),
                                            startIcon = panelIcons.replayIcon,
                                            color = Color.White,
                                            actionLabel = "Rejouer",
                                            contentDescriptionOverride = "Rejouer le tutoriel",
                                            onClick = { onReplay() },
                                        )
                                        OB1IconButton(
                                            startIcon = panelIcons.closeIcon,
                                            color = Color.White,
                                            actionLabel = "Fermer",
                                            contentDescriptionOverride = "Fermer le tutoriel",
                                            onClick = { onClose() },
                                        )
                                    } else {
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            OB1IconButton(
                                                modifier = Modifier.padding(end = OB1Dimens.padding30),
                                                startIcon = panelIcons.replayIcon,
                                                color = Color.White,
                                                actionLabel = "Rejouer",
                                                contentDescriptionOverride = "Rejouer le tutoriel",
                                                onClick = onReplay,
                                            )
                                            OB1IconButton(
                                                startIcon = panelIcons.closeIcon,
                                                color = Color.White,
                                                actionLabel = "Fermer",
                                                contentDescriptionOverride = "Fermer le tutoriel",
                                                onClick = onClose,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the slide-down replaces the default closing animation. It
        // applies to every finish, including the early exit in onCreate.
        overridePendingTransition(0, R.anim.oem_slide_out_bottom)
    }

    // Landscape phones keep the portrait layout; previews always use the landscape one in landscape
    @Composable
    fun isPortrait(): Boolean {
        // In landscape, tablets get the landscape layout. Any orientation other than landscape
        // counts as portrait.
        val configuration = LocalConfiguration.current
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return !LocalInspectionMode.current && !AppUtils.isTablet(LocalContext.current)
        }
        return true
    }
}
