/*
 * Draws the loyalty banner for the profile screen. It is a padded column holding the loyalty logo,
 * a grey title and an underlined link. The link opens the loyalty module through the fragment's
 * deeplink helper.
 */
package app.account.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.ui.theme.OB1Dimens
import theme.LocalAppColors
import androidx.compose.ui.graphics.Color

/**
 * The fragment is used only to route the link click back to it.
 */
@Composable
internal fun LoyaltyBannerContent(fragment: ProfileFragment) {
    Box(modifier = Modifier) {
        Column(modifier = Modifier.padding(OB1Dimens.padding30)) {
            // A null contentDescription makes accessibility services treat the logo as decorative.
            Image(
                painter = painterResource(id = R.drawable.img_orange_fidelite),
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )
            // The weighted Spacer takes any leftover height in the Column, pushing the labels
            // below it toward the bottom.
            Spacer(modifier = Modifier.weight(1f))
            OB1SubTitleBarLabel(
                modifier = Modifier.hideTalkBack(),
                text = "Acme Fidélité",
                color = Color.Gray
            )
            // This link is the banner's only interaction. It passes
            // Constants.DeeplinkCodes.FIDELITE to openModuleUsingDeeplink.
            OB1TextLink(
                modifier = Modifier.hideTalkBack(),
                text = "Découvrez tous vos avantages clients",
                color = LocalAppColors.current.grayOnBlackColor,
                underline = true,
                enabled = true,
                onClick = { fragment.openModuleUsingDeeplink(Constants.DeeplinkCodes.FIDELITE) }
            )
        }
    }
}
