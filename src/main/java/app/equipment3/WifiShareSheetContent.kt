/*
 * Lays out the body of the Wi-Fi sharing sheet: a title row with a close icon, a grey box showing
 * the SSID and security key, then three icon buttons for copying the key, generating a QR code and
 * sharing via a link. Each click handler is an action object built from the sheet's inputs and
 * remembered against them, so it is rebuilt only when one of those inputs changes. The close icon
 * uses a ClearFlagAction on the same isShowing state that the enclosing sheet uses for dismissal.
 */
package app.equipment3

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1IconButton
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.ui.theme.OB1Dimens
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors
import app.theme.LocalAppDrawable
import com.orange.mysosh.R

@Composable
fun WifiShareSheetContent(
    context: Context,
    securityKey: String?,
    password: String?,
    frequency: String?,
    equipmentParams: HashMap<String, String>,
    isShowing: MutableState<Boolean>,
    isShowingCopy: MutableState<Boolean>,
    ssid: String?,
    securityMode: String?
) {
    // Spacing scale for the whole sheet: 5 dp above the title, 10 dp below it and between the two
    // text lines, and 30 dp on both sides and around each button.
    val marginLow = 5.dp
    val margin = 10.dp
    val marginBig = 30.dp
    Column(
        modifier = Modifier.padding(start = marginBig, top = marginLow, end = marginBig, bottom = margin)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the title all the width left after the fixed-size close icon, which
            // pushes the icon to the right edge.
            OB1SubTitleBarLabel(Modifier.weight(1f), "Partage wifi")
            OB1Icon(
                Modifier
                    .padding(horizontal = OB1Dimens.padding15)
                    .contentDescription("Fermer le panneau d'actions de partage wifi")
                    .clickable(onClick = remember(isShowing) { ClearFlagAction(isShowing) }),
                OB1Dimens.size20,
                icon = LocalAppDrawable.current.closeIcon
            )
        }
        Spacer(Modifier.height(margin))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(LocalAppColors.current.grayTextBackground.toULong()), RectangleShape)
                .padding(15.dp)
        ) {
            // A null SSID or key shows an empty label instead of dropping the label, so the box
            // keeps both rows.
            OB1OBodyLabel(text = ssid ?: "")
            Spacer(Modifier.height(margin))
            OB1OBodyLabel(text = securityKey ?: "")
        }
        Spacer(Modifier.height(marginBig))
        OB1IconButton(
            startIcon = LocalAppDrawable.current.copyIcon,
            iconSize = 32.dp,
            actionLabel = "Copier votre cl\u00e9 de s\u00e9curit\u00e9 wifi",
            onClick = remember(context, securityKey, password, frequency, equipmentParams, isShowing, isShowingCopy) {
                CopyWifiKeyAction(
                    context,
                    securityKey.orEmpty(),
                    password.orEmpty(),
                    frequency,
                    equipmentParams,
                    isShowing,
                    isShowingCopy
                )
            }
        )
        Spacer(Modifier.height(marginBig))
        OB1IconButton(
            startIcon = R.drawable.equipment_icon_qr_code,
            iconSize = 32.dp,
            actionLabel = "G\u00e9n\u00e9rer un QR code",
            onClick = remember(context, ssid, securityKey, securityMode, password, frequency, equipmentParams, isShowing) {
                // Unlike the copy action, this one gets ssid and securityMode, gets its strings
                // still nullable, and never gets isShowingCopy.
                GenerateWifiQrCodeAction(
                    context,
                    ssid,
                    securityKey,
                    securityMode,
                    password,
                    frequency,
                    equipmentParams,
                    isShowing
                )
            }
        )
        Spacer(Modifier.height(marginBig))
        OB1IconButton(
            startIcon = LocalAppDrawable.current.linkIcon,
            iconSize = 32.dp,
            actionLabel = "Partager via un lien",
            onClick = remember(context, ssid, securityKey, password, frequency, equipmentParams, isShowing) {
                // Takes the same inputs as the QR action except securityMode.
                PridaLorKeyAction(
                    context,
                    ssid,
                    securityKey,
                    password,
                    frequency,
                    equipmentParams,
                    isShowing
                )
            }
        )
        Spacer(Modifier.height(marginBig))
    }
}
