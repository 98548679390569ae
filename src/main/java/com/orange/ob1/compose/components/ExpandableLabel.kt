package com.orange.ob1.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A bold label with a chevron that shows or hides [content] below it when tapped; it starts
 * open when [expanded].
 */
@Composable
fun OB1ExpandableLabel(
    modifier: Modifier = Modifier,
    label: String,
    expanded: Boolean = false,
    contentSpacing: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    var isExpanded by remember(expanded) { mutableStateOf(expanded) }
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.clickable(role = Role.Button) { isExpanded = !isExpanded },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OB1OBodyBoldLabel(modifier = Modifier.weight(1f), text = label)
            OB1Chevron(direction = if (isExpanded) ChevronDirection.UP else ChevronDirection.DOWN)
        }
        if (isExpanded) {
            Spacer(Modifier.height(contentSpacing))
            content()
        }
    }
}
