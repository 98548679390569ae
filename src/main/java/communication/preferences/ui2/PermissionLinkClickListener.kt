/*
 * Click handler for a permission row's more button. It opens the permission's link with the
 * section title, the button's current text, the first reference's browser URL (null if any step is
 * missing) and the contract id.
 */
package communication.preferences.ui2

import android.view.View

import com.orange.care.compref.model.Permission
import com.orange.care.core.ui.link.LinkOpener

class PermissionLinkClickListener(private val permission: Permission,
                                  private val fragment: PermissionViewHolder
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        LinkOpener(permission.link).open(
            fragment.adapter.fragment.requireContext(),
            permission.sectionTitle,
            fragment.moreButton.text.toString(),
            permission.link?.references?.firstOrNull()?.linkNative?.browser?.url,
            "preferences_de_communication",
            contractId = permission.cid
        )
    }

}
