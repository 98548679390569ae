package account.changecivility

import android.content.Context
import com.orange.mysosh.R
import semantics.SemanticsScope
import semantics.setContentDescription

/**
 * Semantics block that gives the verify-mail title its spoken content description.
 */
internal class VerifyMailTitleSemantics(val context: Context) : (SemanticsScope) -> Unit {
  override fun invoke(receiver: SemanticsScope) {
    setContentDescription(
      context.getString(R.string.changecivility_verify_mail_title_content_desc),
      receiver,
    )
  }
}
