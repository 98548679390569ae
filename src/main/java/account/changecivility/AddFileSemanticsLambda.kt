/*
 * Sets a Compose node's accessibility content description to the add-file button string resource.
 * The string is resolved from the captured context each time the lambda runs.
 */
package account.changecivility

import android.content.Context
import com.orange.mysosh.R
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class AddFileSemanticsLambda(
    val context: Context,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        val string = context.getString(R.string.changecivility_button_add_file_content_desc)
        scope.contentDescription = string
    }
}
