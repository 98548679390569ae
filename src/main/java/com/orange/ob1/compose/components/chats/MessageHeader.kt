/*
 * Draws a chat message header as a vertically centred row with a text label and an optional
 * 24-size icon. The icon and its spacer go before or after the label, depending on the position
 * argument.
 */
package com.orange.ob1.compose.components.chats

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens

@Composable
fun OB1MessageHeader(
    modifier: Modifier = Modifier,
    position: LibellePosition? = LibellePosition.LEFT,
    label: String? = "Header",
    @DrawableRes icon: Int? = null,
) {
    Row (
        modifier = Modifier.padding(PaddingValues(vertical = OB1Dimens.padding10)),
        verticalAlignment = Alignment.CenterVertically,
    ){
        // With no icon or a null position, only the label shows, and the icon never appears on
        // both sides.
        if(icon != null &&  position == LibellePosition.LEFT){
            Image(painterResource(id = icon), contentDescription = null, modifier = Modifier.size(OB1Dimens.size24))
            Spacer(modifier = Modifier.width(OB1Dimens.padding7))
        }
        // The caller's modifier goes to the label, not to the Row; a null label shows as empty
        // text.
        OB1OBodyLabel(modifier = modifier, text = label.orEmpty())
        if(icon != null &&  position == LibellePosition.RIGHT){
            Spacer(modifier = Modifier.width(OB1Dimens.padding7))
            Image(painterResource(id = icon), contentDescription = null, modifier = Modifier.size(OB1Dimens.size24))
        }
    }

}
