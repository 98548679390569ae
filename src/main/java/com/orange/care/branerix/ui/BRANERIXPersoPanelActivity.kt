/*
 * Shows a promotional panel in a floating window, built with Compose. onCreate inflates a
 * container binding and sends one analytics event carrying the contract tracking id. It then reads
 * the dark-theme flag and renders PersoPanel inside AppTheme. PersoPanel resolves two drawables,
 * or a preview placeholder, and stacks them in one scrolling column with a skip link, a heading, a
 * button and a footnote. The same ScrollState scrolls the column and picks how the top image is
 * sized.
 */
package com.orange.care.branerix.ui

import analytics4.AnalyticsTracker
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.orange.care.core.ui.FloatingWindowActivity
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.OB1OBodySmallLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Typo
import com.orange.ob1.compose.ui.theme.oem.defaultFontFamily
import com.orange.mysosh.R
import app.binding2.ComposeContainerBinding
import androidx.compose.foundation.focusable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme
import app.util5.AppUtils
import app.util5.CommonUi
import panelstyle.panelBackground
import panelstyle.panelInsets
import panelstyle.panelTextColor
import previewlocal.LocalPreviewImages
import session.AppSession
import session.getContractsViewModel

class BRANERIXPersoPanelActivity : FloatingWindowActivity() {

    /**
     * Assigned in onCreate before setContentView, so it must not be read before onCreate has run.
     */
    lateinit var binding: ComposeContainerBinding

    /**
     * Takes the scroll state from its caller rather than creating it, so that state can both
     * scroll the column and be checked to size the top image.
     */
    @Composable
    fun PersoPanel(scrollState: ScrollState) {

        // Needed to resolve theme attributes into drawable ids.
        val context = LocalContext.current

        // Theme attributes cannot be resolved in preview, a placeholder drawable is used instead
        val urlImage = if (!LocalInspectionMode.current) {
            // The id is passed straight to painterResource, so this attribute must resolve to a
            // drawable in the active theme.
            AppUtils.getThemeResourceId(context, R.attr.img_branerix_welcome)
        } else {
            LocalPreviewImages.current.placeholder
        }
        // Resolved the same way as the top image, and with the same drawable requirement.
        val urlLogo = if (!LocalInspectionMode.current) {
            AppUtils.getThemeResourceId(context, R.attr.img_branerix_logo)
        } else {
            LocalPreviewImages.current.placeholder
        }

        // The column takes the full window and scrolls. isTraversalGroup keeps its children
        // together for screen readers, and traversalIndex values set on children order them within
        // it.
        Column(
            modifier = Modifier
                .panelBackground()
                .fillMaxSize()
                .verticalScroll(scrollState)
                .semantics { isTraversalGroup = true },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The top image fills the free space unless the content has to scroll
            val imageModifier = if (!scrollState.canScrollForward && !scrollState.canScrollBackward) {
                Modifier.weight(1f)
            } else {
                Modifier.heightIn(max = 150.dp)
            }

            // Arrangement.End pushes the skip link to the right edge, inside the panel insets.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .panelInsets(),
                horizontalArrangement = Arrangement.End
            ) {
                // Marked with the button role so screen readers announce an action rather than a
                // link.
                OB1TextLink(
                    modifier = Modifier.semantics { role = Role.Button },
                    text = "Ignorer",
                    chevronDirection = ChevronDirection.RIGHT,
                    onClick = { finish() }
                )
            }

            // The modifier chain starts from imageModifier, so the weight or the height cap is
            // applied before the full-width fill. focusable(false) keeps the image out of focus
            // order.
            Image(
                painter = painterResource(urlImage),
                contentDescription = "Image haut",
                modifier = imageModifier.focusable(false)
                    .hideTalkBack()
                    .fillMaxWidth(),
                contentScale = ContentScale.Fit
            )

            // The heading is built from four styled spans. Only the first span sets its own
            // colour; the others fall back to the colour given to this Text.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = panelTextColor(),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = defaultFontFamily
                        )
                    ) {
                        append("Nimbus est Élu Service Client de l’Année ")
                    }
                    withStyle(
                        SpanStyle(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = defaultFontFamily
                        )
                    ) {
                        append("pour la 2")
                    }
                    // The ordinal suffix is set at 10sp against the 20sp text around it. A
                    // baseline shift of 0.5 raises it so it reads as a superscript.
                    withStyle(
                        SpanStyle(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = defaultFontFamily,
                            baselineShift = BaselineShift(0.5f)
                        )
                    ) {
                        append("ème")
                    }
                    withStyle(
                        SpanStyle(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = defaultFontFamily
                        )
                    ) {
                        append(" fois consécutive. C’est vous qui en profitez.")
                    }
                },
                modifier = Modifier
                    .padding(vertical = OB1Dimens.padding15)
                    .padding(horizontal = OB1Dimens.padding30)
                    .semantics { heading() },
                color = OB1Colors.onPrimary,
                overflow = TextOverflow.Ellipsis,
                style = OB1Typo.ob1SubtitleBarBig
            )

            // The button takes 60% of the column width and is centred. The bottom padding
            // separates it from the logo below.
            OB1OutlinedButton(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .align(Alignment.CenterHorizontally)
                    .padding(top = OB1Dimens.padding15, bottom = OB1Dimens.padding45)
                    .clickable { }
                    .semantics { role = Role.Button },
                actionLabel = "En savoir plus",
                onClick = { }
            )

            // Logo
            Image(
                painter = painterResource(urlLogo),
                contentDescription = "logo Élu Service Client de l’Année 2026",
                modifier = Modifier.focusable(false)
                    .size(63.dp, 68.dp)
                    .semantics { role = Role.Image }
            )

            // Footnote
            OB1OBodySmallLabel(
                modifier = Modifier
                    .contentDescription("Catégorie Solutions communicantes pour les particuliers - Étude Ipsos B V A - Viséo C I - Plus d’infos sur E S C D A point fr")
                    .semantics { traversalIndex = 1f }
                    .fillMaxWidth()
                    .panelInsets()
                    .padding(horizontal = OB1Dimens.padding30),
                text = "*Catégorie Solutions communicantes pour les particuliers - Étude Ipsos bva - Viséo CI - Plus d’infos sur branerix.fr",
                color = OB1Colors.onPrimary
            )
        }

    }

    /**
     * The order matters. super.onCreate runs first, then the binding is inflated and set as
     * content before the Compose content is attached to its composeView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ComposeContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // tracker
        AnalyticsTracker.track(
            312,
            "panel",
            "personal_panel_branerix",
            "boutique",
            null,
            AppSession
                .getContractsViewModel()
                .getIdTracking(),
            "qI7ThvKu",
            null
        )

        // The dark-theme flag is read once here and passed to AppTheme as isDarkTheme.
        val isOB1Theme = CommonUi.isDarkThemeEnabled(this)

        // The Compose tree is hosted in the ComposeView from the inflated layout, not set directly
        // on the activity.
        binding.composeView.setContent {
            AppTheme(isDarkTheme = isOB1Theme) {
                // rememberScrollState keeps the same state across recompositions, so the scroll
                // position and the image sizing stay in step.
                PersoPanel(rememberScrollState())
            }
        }

    }


    /**
     * Overridden with an empty body, so the base class's behaviour for this hook does not run for
     * this panel.
     */
    override fun displayMandatoryScreenSequence() {
        // No-op
    }
    companion object {
        const val placeholderId = 0
    }

}
