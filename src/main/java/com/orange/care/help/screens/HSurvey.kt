/*
 * Renders a tappable survey banner on the help screen: a full-width padded column holds one row
 * with a bold title, a description and a right chevron. A tap does three things in order. It sends
 * an analytics event, tells HelpViewModel that the survey was clicked, and then opens the URL
 * stored in remote config under "help_survey_url" through a Browser link.
 */
package com.orange.care.help.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.djingo.R
import com.orange.care.help.HelpViewModel
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.OB1Chevron
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import androidx.compose.ui.graphics.Color
import app.config4.RemoteConfig
import app.theme.LocalAppColors
import analytics4.AnalyticsTracker

@Composable
fun HSurvey(helpViewModel: HelpViewModel) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = OB1Dimens.padding15, end = OB1Dimens.padding15),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The theme's helpSurveyBackgroundColor goes through toULong(), so Color is built with its
        // constructor that takes a packed ULong value rather than an ARGB Int.
        Row(
            modifier = Modifier
                .background(Color(LocalAppColors.current.helpSurveyBackgroundColor.toULong()))
                .clickable {
                    // The event is sent first, so it is recorded even if the later view-model or
                    // link-opening calls throw.
                    AnalyticsTracker.trackEvent("aec_sondage", "votre_avis", "aide_affichage_hp", "votre_avis")
                    // The context captured from LocalContext during composition is passed here,
                    // because this click lambda runs outside composition and cannot read
                    // LocalContext itself.
                    helpViewModel.setSurveyClicked(context, true) // set true only if it's clicked

                    // The survey address is read from RemoteConfig when the user taps, not when
                    // the banner is composed, so each tap uses whatever value the config holds at
                    // that moment.
                    val browser = Browser(RemoteConfig.getString("help_survey_url"))
                    val link = Link(browser = browser)
                    LinkOpener(link).open(context)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width the chevron leaves, so long text
            // wraps and the chevron stays at the row's end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(OB1Dimens.padding15),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                OB1OBodyBigBoldLabel(
                    text = stringResource(R.string.help_survey_title),
                    modifier = Modifier.padding(bottom = OB1Dimens.padding5)
                )
                OB1OBodyLabel(text = stringResource(R.string.help_survey_description), modifier = Modifier)
            }
            OB1Chevron(
                modifier = Modifier.padding(OB1Dimens.padding15),
                direction = ChevronDirection.RIGHT,
                tint = OB1Colors.onPrimary
            )
        }
    }
}
