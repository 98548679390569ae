/*
 * Draws the drag handle at the top of the bottom sheet only while expanded is true, and emits
 * nothing otherwise. A Column stacks a thin shadow strip above a short centred bar, and the whole
 * handle is focusable and carries one merged content description.
 */
package app.compose4

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.ui.theme.getOB1Colors

class SheetDragHandle(val expanded: Boolean) {
    @Composable
    operator fun invoke() {
        if (expanded) {
            // Child semantics merge into this node and SheetHandleSemantics hides them from
            // accessibility; remember keeps one instance across recompositions.
            val modifier = Modifier.focusable()
                .semantics(mergeDescendants = true, properties = remember { SheetHandleSemantics() })
                .contentDescription("Replier le panneau")
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Fades from gray4 at half opacity to transparent, giving a 5 dp shadow edge
                // across the full width.
                val brush = Brush.verticalGradient(listOf(getOB1Colors().gray4.copy(alpha = 0.5f), Color.Transparent))

                Box(
                    modifier = Modifier.fillMaxWidth(1f)
                        .height(5.dp)
                        .background(brush)
                )
                // Centred 60 by 5 dp bar; the 10 dp padding above and below makes this row 25 dp
                // tall, so the Column is 30 dp in all.
                Box(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                        .padding(vertical = 10.dp)
                        .width(60.dp)
                        .height(5.dp)
                        .background(getOB1Colors().gray4, RectangleShape)
                )
            }
        }
    }
}
