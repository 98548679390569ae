/*
 * Chat feedback components: CSATContainer lets the user toggle several quick replies held in a
 * Message and submit them, while NotationContainer offers a one-to-five star rating with a
 * validation chip. Quick-reply selection lives in each reply's own selected state, so it belongs
 * to the message rather than to the composable. The rating lives in remembered local state, and
 * after validation the rating block stops being drawn. In both, the submit chip stays disabled
 * until at least one choice exists.
 */
package com.orange.care.djingo.components

import app.ui.status.announceAccessibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.orange.care.djingo.models.chat.Message
import com.orange.care.djingo.models.chat.QuickReplyMessage
import com.orange.ob1.compose.components.OB1ActionChip
import com.orange.ob1.compose.components.OB1FilterChip
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.LocalAppDrawable

@Composable
fun CSATContainer(message: Message, action : () -> Unit){
    Column {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(getOB1Dimens().padding10),
            maxItemsInEachRow = 3
        ) {
            // A null reply list draws no chips; each chip flips its reply's selected flag on
            // click, and that state change recomposes the chip with its new look.
            message.quickRepliesList?.forEach { reply: QuickReplyMessage ->
                OB1FilterChip(
                    label = reply.label,
                    selected = reply.selected.value,
                    onClick = { reply.selected.value = !reply.selected.value }
                )
                announceAccessibility("bouton: ${reply.label} dans la liste")
            }
        }
        OB1ActionChip(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(Alignment.CenterHorizontally),
            label = "Valider ma réponse",
            enabled = ((message.quickRepliesList?.count { it.selected.value }) ?: 0) > 0,
            onClick = {
                message.actionSend.value = true
                action.invoke()
        })
    }
}

@Composable
fun NotationContainer(validationLabel : String, onClick: (rate : Int) -> Unit){
    // 0 means no star chosen yet; a click on star i stores i.
    var selectedRating by remember { mutableIntStateOf(0) }
    // The rating is hidden once it has been validated
    var validated by remember { mutableStateOf(true)}

    if (validated) {
        Column {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = getOB1Dimens().padding11),
                horizontalArrangement = Arrangement.spacedBy(getOB1Dimens().padding7)
            ) {
                // A star is drawn selected when its index is at or below the rating, so a rating
                // of 3 fills stars 1 to 3 and leaves 4 and 5 empty.
                for (i in 1..5) {
                    val icon = when {
                        i <= selectedRating -> LocalAppDrawable.current.starSelected
                        else -> LocalAppDrawable.current.starUnselected
                    }
                    val state =  when {
                        i <= selectedRating -> "choisie"
                        else -> " non choisie"
                    }
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = "Etoile de notation $i sur 5 $state" ,
                        modifier = Modifier.clickable { selectedRating = i },
                        tint = getOB1Colors().onPrimary
                    )
                }
            }
            OB1ActionChip(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.CenterHorizontally),
                label = validationLabel,
                enabled = (selectedRating > 0),
                onClick = {
                    validated = false
                    onClick.invoke(selectedRating)
                }
            )
        }
    }
}
