package com.orange.care.help.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.orange.care.djingo.R
import com.orange.care.djingo.getColor
import com.orange.care.djingo.testTag
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.ob1.compose.components.OB1Chevron
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1OBodySmallLabel
import com.orange.ob1.compose.ui.theme.getOB1Dimens
import app.util5.AppUtils
import analytics4.AnalyticsTracker

@Composable
fun ChatHistory() {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(getColor(R.attr.private_ob1_large_divider_background_color))
            .padding(getOB1Dimens().padding15)
            .testTag("BUTTON_PREVIOUSCHAT_SUBMENU")
            .clickable { openChatHistory(context) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                AppUtils.getThemeResourceId(
                    context,
                    R.attr.icon_history
                )
            ),
            contentDescription = "",
            modifier = Modifier.size(getOB1Dimens().size24),
            colorFilter = ColorFilter.tint(getColor(R.attr.ob1_item_sent_color_background))
        )
        // Texte principal
        Column(
            modifier = Modifier.padding(
                start = getOB1Dimens().padding10,
                top = getOB1Dimens().padding10,
                bottom = getOB1Dimens().padding10
            ),
            verticalArrangement = Arrangement.Top
        ) {
            OB1OBodyLabel(
                modifier = Modifier
                    .padding(getOB1Dimens().padding2)
                ,
                text = stringResource(id = R.string.help_title_chat_history)
            )
            OB1OBodySmallLabel(
                modifier = Modifier
                    .padding(getOB1Dimens().padding2)
                ,
                text = stringResource(id = R.string.help_subtitle_chat_history)
                ,
                color = getColor(R.attr.private_ob1_color_description_text),
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        OB1Chevron()
    }
}

private fun openChatHistory(context: Context) {
    AnalyticsTracker.trackEvent(
        496,
        "aec_lien_discussions_passees",
        "discussions_passees",
        "aide_affichage_hp",
        "discussions_passees",
        null,
        null,
        null
    )
    context.startActivity(
        MessagingActivity.buildIntent(
            context,
            null,
            isHistory = true
        )
    )
}
