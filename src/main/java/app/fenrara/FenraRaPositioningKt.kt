/*
 * Shows the static instructions for placing the extender in the ethernet installation flow and
 * logs the page view once. It takes no parameters: an image from LocalAppDrawable, three texts and
 * an info message are stacked in a scrolling column, separated by equal padding15 spacers.
 */
package app.fenrara

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.theme.LocalAppDrawable
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens

@Composable
internal fun PositioningScreen() {

    // Runs once per entry into composition; the page id depends only on UrlResolver.useSoshTheme,
    // while the page name is fixed.
    LaunchedEffect(Unit) {

        AnalyticsTracker.trackPage(
            376, "formulaire",
            "positionner_installation_repeteur", "installation_repeteur",
            null, null, if (UrlResolver.useSoshTheme) "dMd3GY1t" else "P750STC9", null)
    }

    // Padding is applied before verticalScroll, so the padding15 margin stays fixed around the
    // scrolling area instead of scrolling with the content.
    Column(
        modifier = Modifier
            .padding(getOB1Dimens().padding15)
            .verticalScroll(rememberScrollState())
    ) {

        // The drawable comes from the theme's LocalAppDrawable, and contentDescription is null, so
        // accessibility services skip the image. Inside the vertical scroll the height is
        // unbounded, so fillMaxSize only fills the width.
        Image(
            painter = painterResource(id = LocalAppDrawable.current.ethernetPositioningImage),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )

        Spacer(modifier = Modifier.height(getOB1Dimens().padding15))

        OB1SubTitleBarLabel(
            text = stringResource(id = R.string.wifi_extender_install_eth_positionning_top_text))

        Spacer(modifier = Modifier.height(getOB1Dimens().padding15))

        OB1OBodyBigLabel(
            text = stringResource(id = R.string.wifi_extender_install_eth_positionning_text_1),
            color = getOB1Colors().gray3)

        Spacer(modifier = Modifier.height(getOB1Dimens().padding15))

        OB1OBodyBigLabel(
            text = stringResource(id = R.string.wifi_extender_install_eth_positionning_text_2),
            color = getOB1Colors().gray3)

        Spacer(modifier = Modifier.height(getOB1Dimens().padding15))

        // headline is null, so the info box shows just the content text.
        OB1MessageView(
            state = State.INFO,
            headline = null,
            content = stringResource(id = R.string.wifi_extender_install_eth_positionning_info_push_text))
    }
}
