/*
 * Shows a modal bottom sheet whose content is DasInfoSheet for the given model and das, with the
 * same isShowing holder passed to it. Dismissing the sheet calls a ClearFlagAction built around
 * isShowing. The sheet's corner size is chosen from UrlResolver.useSoshTheme.
 */
package app.search.ui

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.config4.UrlResolver
import com.orange.care.search.model.HitDas
import com.orange.ob1.compose.ui.theme.getOB1Colors
import java.util.Objects

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showFilterSheet(
    model: String,
    das: HitDas?,
    isShowing: MutableState<Boolean>
) {
    val context = LocalContext.current
    val showingSheet = isShowing.value
    Objects.toString(das)
    Objects.toString(showingSheet)
    // The sheet corners are only rounded when the flag is set
    val cornerSize = CornerSize(if (UrlResolver.useSoshTheme) 3.dp else 0.dp)
    ModalBottomSheet(
        onDismissRequest = remember {
            // Remembered without keys, so it is created once for this call site and stays bound to
            // the first isShowing holder it received.
            ClearFlagAction(isShowing)
        },
        shape = RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize),
        containerColor = getOB1Colors().bottomSheetBackground
    ) {
        DasInfoSheet(das, model, isShowing)
    }
}
