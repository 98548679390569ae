/*
 * Shows the tutorial page for switching Wi‑Fi on: an illustration, a subtitle, three numbered
 * steps and a centred button that starts the location test. When the screen first enters
 * composition it records one page view, choosing the tracking id from UrlResolver.useSoshTheme as
 * read at that moment. The NavController is used only to build the TestLocationAction run by the
 * button; nothing else here navigates.
 */
package app.fenrara

import account.changecivility.withPadding15
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.theme.LocalAppDrawable
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.config4.UrlResolver
import analytics4.AnalyticsTracker
import app.ui2.StepItem

@Composable
fun WifiSwitchOnScreen(navController: NavController) {
	// Page view tracking, with the Sosh or the OEM tracking id
	LaunchedEffect(key1 = Unit) {
		AnalyticsTracker.trackScreen(
			"formulaire",
			"recherche_emplacement",
			"installation_repeteur",
			trackingId = if (UrlResolver.useSoshTheme) "yfHkAltm" else "tFnMUW6P"
		)
	}

	Column(
		modifier = Modifier
			.withPadding15()
			.verticalScroll(rememberScrollState()),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Image(
			painter = painterResource(LocalAppDrawable.current.wifiSwitchOnImage),
			contentDescription = null,
			modifier = Modifier.fillMaxWidth(),
		)

		Spacer(modifier = Modifier.height(OB1Dimens.padding15))

		OB1SubTitleBarLabel(text = stringResource(id = R.string.wifi_extender_install_wifi_switch_on_top_text))

		Spacer(modifier = Modifier.height(OB1Dimens.padding20))

		// The labels are fixed literals "1" to "3", so the order of these calls must match the
		// order of the three string resources.
		StepItem(
			label = "1",
			textRes = R.string.wifi_extender_install_wifi_switch_on_text_1,
		)

		Spacer(modifier = Modifier.height(OB1Dimens.padding20))

		StepItem(label = "2", textRes = R.string.wifi_extender_install_wifi_switch_on_text_2,)

		Spacer(modifier = Modifier.height(OB1Dimens.padding20))

		StepItem(
			label = "3",
			textRes = R.string.wifi_extender_install_wifi_switch_on_text_3,
		)

		// A wider gap than between the steps separates the instructions from the action button.
		Spacer(modifier = Modifier.height(OB1Dimens.padding30))

		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Center,
			verticalAlignment = Alignment.Top
		) {
			OB1Button(
				actionLabel = stringResource(R.string.wifi_extender_install_wifi_switch_on_button),
				// The tutorial leads to the position test (tracked).
				onClick = { TestLocationAction(navController).invoke() }
			)
		}
	}
}
