/*
 * Shows static push-button installation instructions: a heading, two rows that each pair a 32 dp
 * step icon with a line of text, and an illustration underneath. The composable takes no
 * parameters and reads or writes no state, so it renders the same content every time. Icons and
 * the illustration come from LocalAppDrawable, and the texts come from string resources.
 */
package app.fenrara

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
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
import account.changecivility.withPadding15
import commonui.withRowPadding

@Composable
fun ShowPushButtonScreen() {
    
    // withPadding15 is applied before verticalScroll, so the padding sits outside the scrolling
    // area and the content scrolls inside the padded bounds. Children align to the start edge
    // rather than being centred.
    Column(
        modifier = Modifier
            .withPadding15()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        OB1SubTitleBarLabel(
            text = stringResource(R.string.wifi_extender_install_common_push_button_top_text),
            modifier = Modifier.padding(top = OB1Dimens.padding7, bottom = OB1Dimens.padding10)
        )

        // Each step row fills the width and centres its icon and label vertically, so a label that
        // wraps over several lines stays aligned with the middle of its icon.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .withRowPadding(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services skip the icon and the label
            // beside it conveys the step. The tint replaces the drawable's own colours with
            // OB1Colors.onPrimary.
            Icon(
                painter = painterResource(LocalAppDrawable.current.pushButtonStep1Icon),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = OB1Colors.onPrimary
            )
            Spacer(modifier = Modifier.width(width = OB1Dimens.padding15))
            OB1OBodyBigLabel(
                text = stringResource(R.string.wifi_extender_install_common_push_button_info_text1),
                modifier = Modifier
            )
        }

        // The second step row mirrors the first and changes only the icon and text resources, so
        // any layout change has to be made in both rows.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .withRowPadding(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(LocalAppDrawable.current.pushButtonStep2Icon),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = OB1Colors.onPrimary
            )
            Spacer(modifier = Modifier.width(width = OB1Dimens.padding15))
            OB1OBodyBigLabel(
                text = stringResource(R.string.wifi_extender_install_common_push_button_info_text2),
                modifier = Modifier
            )
        }

        // The vertical padding separates the illustration from the last step row. Its null
        // contentDescription marks it as decorative for accessibility services.
        Image(
            painter = painterResource(LocalAppDrawable.current.pushButtonIllustration),
            contentDescription = null,
            modifier = Modifier.padding(vertical = OB1Dimens.padding15)
        )
        
    }
}
