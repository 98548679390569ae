/*
 * Semantics block that gives the node the verify-mail title string as its content description,
 * read from the given context each time it is applied.
 */
package account.changecivility

import android.content.Context
import com.orange.mysosh.R
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class VerifyMailTitleSemantics(val context: Context) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.contentDescription = context.getString(R.string.changecivility_verify_mail_title_content_desc)
  }
}
