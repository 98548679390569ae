/*
 * Shows a DAS information sheet: a title row with a close icon, then, when a HitDas is present,
 * three label/value rows for the head, trunk and limb values. Each missing value falls back to
 * "N/A". Clicking the close icon runs a DismissAction built around the listener MutableState that
 * the caller passes in and shares with this sheet. A null das leaves only the title row and the
 * two spacers.
 */
package app.search.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.orange.care.search.model.HitDas
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.theme.LocalAppDrawable

/**
 * Affiche les Das (Débit d'Absorption Spécifique)
 */
internal class DasInfoSheet(
    private val das: HitDas?,
    private val title: String,
    private val listener: MutableState<Boolean>
) {

    /**
     * Declared as a ColumnScope extension, so it can only be called from inside a caller's column;
     * it then nests its own padded Column.
     */
    @Composable
    fun ColumnScope.invoke() = Column(
        modifier = Modifier.padding(start = 30.dp, top = 5.dp, end = 30.dp, bottom = 10.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1F) gives the title all the width the icon does not use, which keeps the
            // close icon pinned to the end of the row.
            OB1SubTitleBarLabel(
                modifier = Modifier.weight(1F),
                text = title,
            )
            val dimens = OB1Dimens
            val closeCd = "Fermer le panneau d'information DAS"
            // Keyed on listener, so the same action object is reused across recompositions and is
            // rebuilt only when a different MutableState instance is passed in.
            val closeAction = remember(listener) { DismissAction(listener) }
            OB1Icon(
                modifier = Modifier
                    .padding(horizontal = dimens.padding15)
                    .contentDescription(closeCd)
                    .clickable(onClick = closeAction),
                size = dimens.size20,
                icon = LocalAppDrawable.current.closeIcon
            )
        }
        Spacer(Modifier.width(30.dp))
        // A null das skips all three rows; the rows never show placeholders for an absent object.
        das?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp)
            ) {
                OB1OBodyBigLabel(
                    text = "DAS tête :"
                )
                // A null head is shown as "N/A", for example "DAS tête : N/A"; trunk and member
                // below follow the same rule.
                OB1OBodyBigBoldLabel(text = it.head ?: "N/A")
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp)
            ) {
                val trunkLabel = "DAS tronc :"
                OB1OBodyBigLabel(text = trunkLabel)
                OB1OBodyBigBoldLabel(text = it.trunk ?: "N/A")
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp)
            ) {
                val memberLabel = "DAS membres :"
                OB1OBodyBigLabel(text = memberLabel)
                OB1OBodyBigBoldLabel(text = it.member ?: "N/A")
            }
        }
        Spacer(Modifier.width(30.dp))
    }
}
