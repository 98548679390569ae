/*
 * Opens the family's pushAster link with the given label when clicked; pushAster must be non-null,
 * or the click throws.
 */
package app.consumption

import android.content.Context
import android.view.View
import com.orange.care.conso.model.Family
import com.orange.care.core.ui.link.LinkOpener

class PushLinkClickListener(
    private val family: Family,
    private val context: Context,
    private val label: String?
) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        LinkOpener(family.pushAster!!.link).open(context, null, null, null, null, null, null, label)
    }
}
