/*
 * Renders a static, vertically scrollable introduction page: a subtitle, a row pairing a tinted
 * icon with an information sentence, then a large illustration. Both pictures come from
 * LocalAppDrawable.current, so whichever provider sits above this screen in the composition tree
 * decides the artwork, while the texts come from string resources. The function takes no
 * parameters and keeps no state other than its scroll position.
 */
package app.fenrara

import account.changecivility.withContentPadding
import account.changecivility.withPadding15
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppDrawable
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

@Composable
fun StartingScreen() {
	// Scrolling lets the content stay reachable on short screens; rememberScrollState keeps the
	// offset across recompositions but not once the screen leaves composition.
	Column(
		modifier = Modifier
			.withPadding15()
			.verticalScroll(rememberScrollState()),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		OB1SubTitleBarLabel(
			text = stringResource(id = R.string.wifi_extender_install_common_starting_top_text),
			modifier = Modifier.padding(
				top = OB1Dimens.padding7, bottom = OB1Dimens.padding10
			),
		)

		Row(
			modifier = Modifier
				.fillMaxWidth()
				.withContentPadding(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically,
		) {
			// A null contentDescription makes the icon decorative for accessibility services, so
			// the label beside it must carry the meaning; the tint recolours the whole drawable
			// with onPrimary.
			Icon(
				painter = painterResource(LocalAppDrawable.current.icon),
				contentDescription = null,
				modifier = Modifier.size(32.dp),
				tint = OB1Colors.onPrimary,
			)

			Spacer(modifier = Modifier.width(OB1Dimens.padding15))

			OB1OBodyBigLabel(text = stringResource(id = R.string.wifi_extender_install_common_starting_info_text))
		}

		// Unlike the image on the Wi‑Fi switch-on page, this one has no fillMaxWidth, so it is
		// laid out at its own intrinsic size inside the column.
		Image(
			painter = painterResource(LocalAppDrawable.current.image),
			contentDescription = null,
			modifier = Modifier.padding(vertical = OB1Dimens.padding15),
		)
	}
}
