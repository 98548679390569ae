/*
 * Renders one dashboard help entry as a padded StatusItem that shows the help text, tagged
 * "simpleitem_help", whose click goes to a HelpClick built from the help and the current context.
 */
package dashboard3

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.dashboard2.StatusItem
import com.orange.care.dashboard.model.DashboardHelp
import semantics.withTag

@Composable
fun showHelpItem(help: DashboardHelp) {
    val ctx = LocalContext.current
    StatusItem(
        Modifier
            .padding(start = 30.dp, end = 30.dp)
            .withTag("simpleitem_help"),
        help.text,
        onClick = HelpClick(help, ctx)
    )
}
