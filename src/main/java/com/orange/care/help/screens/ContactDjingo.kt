/*
 * Renders a centered help card that invites the user to chat with an advisor. The card shows a
 * themed messaging icon tinted with the main color, a title, a centered description and an
 * outlined primary button. Pressing the button first opens the chat through openDjingo, passing
 * the given cid, a fixed conversation title and the advisor bot id, and then records an analytics
 * event. getIconAttr reads MessagingConfig to pick which icon attribute the card shows.
 */
package com.orange.care.help.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import analytics4.AnalyticsTracker
import app.util5.AppUtils
import com.orange.care.djingo.BotId
import com.orange.care.djingo.R
import com.orange.care.djingo.getColor
import com.orange.care.djingo.testTag
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import config.MessagingConfig

/**
 * cid is used only inside the click handler, where it is passed unchanged to openDjingo.
 */
@Composable
fun ContactDjingo(cid: String) {
  // The context is read here during composition because the onClick lambda runs outside
  // composition, where LocalContext.current cannot be read.
  val context: Context = LocalContext.current
  // Padding is applied before fillMaxWidth, so the 15 and 45 insets lie outside the content, and
  // the children are centered within the remaining width.
  Column(
    modifier = Modifier.padding(OB1Dimens.padding15,
        OB1Dimens.padding45, OB1Dimens.padding15, OB1Dimens.padding45)
        .fillMaxWidth(1.0f),
    horizontalAlignment = Alignment.CenterHorizontally,
    content =
    {
      Image(
        painter = painterResource(AppUtils.getThemeResourceId(LocalContext.current, getIconAttr())),
        contentDescription = null,
        modifier = Modifier.size(60.dp),
        colorFilter = ColorFilter.tint(getColor(R.attr.ob1_color_main1))
      )
      OB1SubTitleBarLabel(
        Modifier.padding(top = OB1Dimens.padding15),
        stringResource(R.string.help_label_contact_djingo)
      )
      OB1OBodyLabel(
        modifier = Modifier.padding(
          start = OB1Dimens.padding30,
          top = OB1Dimens.padding7,
          end = OB1Dimens.padding30,
          bottom = OB1Dimens.padding15
        ),
        text = stringResource(R.string.help_label_contact_djingo_description),
        textAlign = TextAlign.Center
      )
      OB1OutlinedButton(
        actionLabel = stringResource(R.string.help_label_contact_djingo_button),
        onClick = {
          openDjingo(context, cid, "Contacter un conseiller",
              BotId.DJINGO_ADVISOR.id)
          AnalyticsTracker.trackEvent(
            496,
            "aec_djingo_messaging",
            "lancer_une_conversation",
            "aide_affichage_hp",
            "lancer_une_conversation",
            null,
            null,
            null
          )
        },
        modifier = Modifier.padding(
          start = OB1Dimens.padding5,
          top = OB1Dimens.padding15,
          end = OB1Dimens.padding5
        ).testTag("BUTTON_HELP_CHAT").height(OB1Dimens.size34),
        type = ButtonType.PRIMARY
      )
    }
  )
}

// Uses the instant messaging icon when that mode is enabled.
private fun getIconAttr(): Int {
  // The result is a theme attribute id, not a drawable id, and the caller resolves it with
  // AppUtils.getThemeResourceId before painting.
  if (MessagingConfig.isInstantMessaging) {
    // The instant messaging icon is used only while MessagingConfig.isInstantMessaging is true.
    return R.attr.icon_messaging_instant
  }
  // This is the default icon whenever instant messaging is off.
  return R.attr.icon_messaging
}
