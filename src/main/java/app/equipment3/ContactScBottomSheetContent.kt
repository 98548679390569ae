/*
 * Lays out the body of the contact sheet as a padded column, from top to bottom: a title row with
 * a close icon, a full-width illustration, a call button and a short description. The close icon
 * hides the sheet by writing false to the displayBottomSheet flag that the parent sheet also
 * holds. The call button hands equipmentParams and context to DoOpenNumber, which builds and
 * invokes a DialAction with them.
 */
package app.equipment3

import account.changecivility.DialAction
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.orange.mysosh.R
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1OBodySmallLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.theme.LocalAppDrawable
import java.util.HashMap

@Composable
fun ContactScBottomSheetContent(
    equipmentParams: HashMap<String, String>,
    context: Context,
    displayBottomSheet: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = OB1Dimens.padding15,
                top = OB1Dimens.padding5,
                end = OB1Dimens.padding15,
                bottom = OB1Dimens.padding11
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
        ) {
            // weight(1F) gives the title all the width the icon leaves, which pushes the close
            // icon to the row's end even though the row is arranged from the start.
            OB1SubTitleBarLabel(
                modifier = Modifier
                    .weight(1F),
                text = stringResource(R.string.equipment_plp_pm_bottom_sheet_title)
            )
            OB1Icon(
                modifier = Modifier
                    .clickable {
                        // Writing the shared flag is the only effect of this click, and no
                        // analytics event is sent here.
                        displayBottomSheet.value = false
                    },
                size = OB1Dimens.size20,
                icon = LocalAppDrawable.current.closeIcon
            )
        }
        // The illustration is decorative, so contentDescription is null and accessibility services
        // skip it. FillWidth scales it to the padded width while keeping its aspect ratio.
        Image(
            painter = painterResource(R.drawable.equipment_img_contact_sc),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = OB1Dimens.padding15,
                    top = OB1Dimens.size26,
                    end = OB1Dimens.padding15,
                    bottom = OB1Dimens.padding30
                ),
            contentScale = ContentScale.FillWidth
        )
        // Padding comes before fillMaxWidth, so the button fills the width left inside its
        // horizontal padding and lines up with the image above.
        OB1Button(
            modifier = Modifier
                .padding(
                    start = OB1Dimens.padding15, end = OB1Dimens.padding15
                )
                .fillMaxWidth(),
            type = ButtonType.ON_GRAY_2,
            actionLabel = stringResource(R.string.equipment_plp_pm_section_contact_sc_btn),
            onClick = { ->
                DoOpenNumber(equipmentParams, context)
            }
        )
        // The 38.dp top gap is the only spacing in this layout that is not taken from OB1Dimens.
        OB1OBodySmallLabel(
            modifier = Modifier
                .padding(
                    start = OB1Dimens.padding15, end = OB1Dimens.padding15,
                    top = 38.dp
                ),
            text = stringResource(R.string.equipment_plp_pm_section_contact_sc_description),
        )
        // This adds space below the description, on top of the column's own bottom padding, which
        // uses the same OB1Dimens.padding11.
        Spacer(modifier = Modifier
            .height(OB1Dimens.padding11)
            .fillMaxWidth())
    }
}

/**
 * Tracks the call and opens the dialer on the customer service number (DialAction); the user still places the call.
 */
fun DoOpenNumber(equipmentParams: HashMap<String, String>, context: Context) {
    // No display flag is passed in, so tapping the call button does not close the sheet from here.
    DialAction(1, equipmentParams, context).invoke()
}
