/*
 * Draws a step footer: a full-width progress bar above a row that holds a Previous link at the
 * start, an optional centered label and an optional Next link at the end. It keeps no state of its
 * own. The caller must pass in the progress, the enabled flags and the actions again whenever the
 * step changes.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import account.changecivility.PrimaryColorProvider

@Composable
fun PreviousNextNavigation(
    modifier : Modifier = Modifier,
    text : String?,
    progress : Float,
    nextEnabled : Boolean,
    previousEnabled : Boolean,
    nextAction : (()->Unit)?,
    previousAction : () -> Unit,
) {
    Column(modifier = modifier) {
        // progress is read as a fraction of the track, so 0.5 fills half the width. The zero gap
        // and the empty stop indicator leave a plain bar with no dot at its end.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.fillMaxWidth(),
            color = PrimaryColorProvider.primaryColor(),
            trackColor = OB1Colors.gray4,
            strokeCap = StrokeCap.Butt,
            gapSize = 0.dp,
            drawStopIndicator = {}
        )

        // The three children share one Box and are placed by alignment rather than laid out in
        // sequence, so each one keeps to its own edge whatever the others' widths.
        Box(
            Modifier.fillMaxWidth().padding(horizontal = OB1Dimens.padding10, vertical = OB1Dimens.padding10)
        ) {
            Row(Modifier.align(Alignment.CenterStart)) {
                OB1TextLink(
                    modifier = Modifier.height(120.dp),
                    text = "Précédent",
                    chevronDirection = ChevronDirection.LEFT,
                    enabled = previousEnabled,
                    color = if (previousEnabled) OB1Colors.brand.primary
                    else OB1Colors.defaultDisabled,
                    onClick = previousAction,
                )
            }

            // text
            if (text != null) {
                OB1OBodyBigLabel(modifier = Modifier.align(Alignment.Center).height(120.dp), text)
            }

            // A null nextAction removes the Next link entirely. Previous is always shown and is
            // only greyed out when previousEnabled is false.
            if (nextAction != null) {
                Row(Modifier.align(Alignment.CenterEnd)) {
                    OB1TextLink(
                        modifier = Modifier.height(120.dp),
                        text = "Suivant",
                        chevronDirection = ChevronDirection.RIGHT,
                        enabled = nextEnabled,
                        color = if (nextEnabled) OB1Colors.brand.primary
                        else OB1Colors.defaultDisabled,
                        onClick = nextAction,
                    )
                }
            }
        }
    }
}
