/*
 * Returns a bare intent for VimActivity with no extras, whatever the link carries, and resolves no
 * provider.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import com.orange.care.portfolio.ui.vim.VimActivity

class VimIntentHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        Intent(context, VimActivity::class.java)
    }
}
