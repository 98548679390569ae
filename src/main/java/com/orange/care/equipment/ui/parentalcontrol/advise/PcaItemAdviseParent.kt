/*
 * Builds one advice row from XML: it inflates pca_item_advise_parent into itself, looks up the id,
 * title, description and divider views, and fills them from the attributes declared on the tag.
 * Title and description go through hide() when missing or empty and through show() when set, and
 * the divider follows a boolean attribute. All of this happens once, in init.
 */
package com.orange.care.equipment.ui.parentalcontrol.advise

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.equipment.ResourceIds
import app.util5.hide
import app.util5.show
import com.orange.mysosh.R

class PcaItemAdviseParent @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs, 0) {

    var tvId: TextView? = null
    var tvTitle: TextView? = null
    var tvDesc: TextView? = null
    var vDivider: View? = null

    init {
        // Inflating with this as the parent adds the layout's children under this
        // ConstraintLayout, so the lookups below search that hierarchy.
        val root = View.inflate(context, R.layout.pca_item_advise_parent, this)

        // IHM
        tvId = root.findViewById(R.id.pca_item_advise_parent_tv_id)
        tvTitle = root.findViewById(R.id.pca_item_advise_parent_tv_title)
        tvDesc = root.findViewById(R.id.pca_item_advise_parent_tv_desc)
        vDivider = root.findViewById(R.id.pca_item_advise_parent_divider)

        // datas from XML
        val a = context.obtainStyledAttributes(attrs, ResourceIds.fourIds)
        // Indices follow the order of ResourceIds.fourIds: 2 is the id, 3 the title, 0 the
        // description and 1 the divider.
        val tempId = a.getString(2)
        val tempTitle = a.getString(3)
        val tempDesc = a.getString(0)
        // With no divider attribute the value defaults to true; with null attrs all reads return
        // defaults, so the id text is null, title and description go through hide() and the
        // divider through show().
        val tempDivider = a.getBoolean(1, true)

        // Ui feed with data
        tvId?.text = tempId
        // A title of null or "" both go through hide(), so the view never shows an empty title
        // line.
        if (tempTitle.isNullOrEmpty()) {
            tvTitle?.hide()
        } else {
            tvTitle?.show()
            tvTitle?.text = tempTitle
        }

        if (tempDesc.isNullOrEmpty()) {
            tvDesc?.hide()
        } else {
            tvDesc?.show()
            tvDesc?.text = tempDesc
        }

        if (tempDivider) {
            vDivider?.show()
        } else {
            vDivider?.hide()
        }

        // The TypedArray must be recycled only after all reads above, since its values are not
        // usable afterwards.
        a.recycle()
    }

}
