package account.changecivility

import android.content.Context
import com.orange.mysosh.R
import semantics.SemanticsScope
import semantics.applyContentDescription

class AddFileSemanticsLambda(
    val context: Context,
) : (SemanticsScope) -> Unit {
    /**
     * Reads the string from resources every time it runs, so it follows the Context's current
     * configuration.
     */
    override fun invoke(scope: SemanticsScope) {
        val string = context.getString(R.string.changecivility_button_add_file_content_desc)
        applyContentDescription(string, scope)
    }
}
