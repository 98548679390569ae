/*
 * Shows a screen for a customer-service conversation that is still open and lets the user resume
 * it. On first composition it calls the view model's stopPooling and records a page view. The
 * layout then shows a header icon, a title, and a reply notice when vm.unreadMessage is above
 * zero. Last comes a chip that records a click and opens MessagingActivity with BotInfo.sessionId
 * as the pending message. The unread count drives both the notice and the analytics flag, so both
 * tracking calls choose between the same two labels.
 */
package com.orange.care.djingo.screens

import analytics4.AnalyticsTracker
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.orange.care.djingo.BotInfo
import com.orange.care.djingo.DjingoViewModel
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.ob1.compose.components.OB1ActionChip
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1TitleLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.theme.LocalAppDrawable

@Composable
fun HomeScreen(vm: DjingoViewModel) {
    val context = LocalContext.current

    // Keyed on Unit, this block runs once each time the screen enters composition and not on
    // recomposition. The page-view flag therefore reflects the unread count at that moment, and a
    // later change is not reported again.
    LaunchedEffect(Unit) {
        // stopPooling is called before the page view is recorded, on every entry into composition.
        vm.stopPooling()
        AnalyticsTracker.trackPage(
            "affichage_notification_message_conseiller",
            "aide_message_conseiller",
            if (vm.unreadMessage > 0) "notification_activee" else "notification_non_activee",
            "djingo_accueil",
        )
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(OB1Colors.gray4),
            horizontalArrangement = Arrangement.Center,
        ) {
            Image(
                painter = painterResource(LocalAppDrawable.current.helpIcon),
                contentDescription = null,
                modifier = Modifier.padding(OB1Dimens.padding20),
            )
        }
        // The inner column fills the rest of the height under the header row, with fixed 45dp
        // vertical padding and centred children.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(PaddingValues(horizontal = OB1Dimens.padding15, vertical = 45.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            OB1TitleLabel(
                text = "Vous avez une discussion en cours avec le Service client",
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(OB1Dimens.padding10))

            // Only a positive count shows the notice. With zero or a negative count nothing is
            // drawn, so the two padding10 spacers sit back to back.
            if (vm.unreadMessage > 0) OB1OBodyLabel(text = "Un conseiller a répondu à votre demande.")

            Spacer(modifier = Modifier.height(OB1Dimens.padding10))

            // The flag in this handler is read at click time, so it can differ from the one sent
            // with the page view if the count changed after the screen appeared.
            OB1ActionChip(
                label = "Reprendre la discussion",
                onClick = {
                    AnalyticsTracker.trackClick(
                        "djingo_accueil",
                        "clic_reprendre_la_discussion",
                        "aide_message_conseiller",
                        if (vm.unreadMessage > 0) "notification_activee" else "notification_non_activee",
                    )

                    val intent = MessagingActivity.buildIntent(
                        context,
                        null,
                        pendingMessage = BotInfo.sessionId,
                    )
                    context.startActivity(intent)
                })

        }
    }
}
