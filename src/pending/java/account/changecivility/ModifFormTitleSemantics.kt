package account.changecivility

import android.content.Context
import com.orange.mysosh.R
import semantics.SemanticsScope
import semantics.setContentDescription

/**
 * Semantics block that gives the modification form title its spoken content description.
 */
internal class ModifFormTitleSemantics(val context: Context) : (SemanticsScope) -> Unit {
  override fun invoke(receiver: SemanticsScope) {
    setContentDescription(
      context.getString(R.string.changecivility_modif_form_title_content_desc),
      receiver,
    )
  }
}
