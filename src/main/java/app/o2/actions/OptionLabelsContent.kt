/*
 * Shows each label as its own body-text line, in list order, with small horizontal and vertical
 * padding. An empty list renders nothing.
 */
package app.o2.actions

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.ui.theme.getOB1Dimens

@Composable
fun OptionLabelsContent(labels: List<String>) {
    labels.forEach {
        OB1OBodyLabel(modifier = Modifier.padding(horizontal = getOB1Dimens().padding15, vertical = getOB1Dimens().padding2), text = it)
    }
}
