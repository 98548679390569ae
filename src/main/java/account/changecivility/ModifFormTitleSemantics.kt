/*
 * Semantics block that sets the node's content description to the modification form title string,
 * resolved through the given context each time it is applied.
 */
package account.changecivility

import android.content.Context
import com.orange.mysosh.R
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class ModifFormTitleSemantics(val context: Context) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.contentDescription = context.getString(R.string.changecivility_modif_form_title_content_desc)
  }
}
