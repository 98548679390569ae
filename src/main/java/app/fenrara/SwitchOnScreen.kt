/*
 * Shows the switch-on step of the extender setup and records one analytics action when it appears.
 * The renovationTech flag picks the Wi-Fi or Ethernet variant: it selects both the tracked event
 * name and the illustration at the bottom. The heading, icon row and info text are the same for
 * both. The code sent with the event also depends on whether the Sosh theme is in use.
 */
package app.fenrara

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.theme.LocalAppDrawable
import app.config4.UrlResolver
import analytics4.AnalyticsTracker

@Composable
fun SwitchOnContent(renovationTech: Boolean = false) {

    // Each branch has its own LaunchedEffect keyed on Unit, so the event is sent once per entry
    // into composition; if renovationTech flips while shown, the other branch's effect starts and
    // sends its own event as well.
    if (renovationTech){
        LaunchedEffect(Unit) {
            // For example, renovationTech true with useSoshTheme true sends
            // allumer_repeteur_reseau_wifi with the first code, and with useSoshTheme false it
            // sends the second.
            AnalyticsTracker.trackAction(376, "formulaire", "allumer_repeteur_reseau_wifi",
                "installation_repeteur", null, null, if (UrlResolver.useSoshTheme) "j7yduElz" else "gAZO6sYo", null)

        }
    }else {
        LaunchedEffect(Unit) {
            AnalyticsTracker.trackAction(376, "formulaire", "allumer_repeteur_reseau_ethernet",
                "installation_repeteur", null, null, if (UrlResolver.useSoshTheme) "dfjEghXA" else "tn6UtPc3", null)
        }
    }

        // Only vertical padding is set here, so each child adds its own horizontal spacing; the
        // title and the icon row both start at padding15.
        Column(
            modifier = Modifier
                .padding(vertical = OB1Dimens.padding15)
                .verticalScroll(rememberScrollState())
        ) {

            OB1SubTitleBarLabel(
                Modifier.padding(
                    start = OB1Dimens.padding15,
                    top = OB1Dimens.padding7,
                    bottom = OB1Dimens.padding10
                ),
                stringResource(R.string.wifi_extender_install_common_switch_on_top_text)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(OB1Dimens.padding15),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null content description makes the icon decorative for accessibility; the text
                // beside it carries the meaning.
                Icon(
                    painterResource(LocalAppDrawable.current.switchOnIcon),
                    null,
                    Modifier.size(32.dp),
                    OB1Colors.onPrimary
                )

                Spacer(Modifier.width(OB1Dimens.padding15))

                OB1OBodyBigLabel(
                    text = stringResource(R.string.wifi_extender_install_common_switch_on_info_text)
                )
            }

            // wifi and ethernet setups show a different illustration
            Image(
                painterResource(
                    if (renovationTech) LocalAppDrawable.current.switchOnWifiImage
                    else LocalAppDrawable.current.switchOnEthernetImage
                ),
                null,
                Modifier.padding(vertical = OB1Dimens.padding15)
            )
        }
    }
