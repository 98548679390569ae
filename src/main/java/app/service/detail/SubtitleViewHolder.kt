/*
 * Shows a ServiceDetailSectionTitle as a section subtitle bar.
 */
package app.service.detail

import android.view.View
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.contract.model.ServiceDetailSectionTitle
import ui.service.ServiceDetailAdapter

internal class SubtitleViewHolder(adapter: ServiceDetailAdapter?, v: View) : ServiceItemViewHolder(adapter!!, v) {

    /**
     * The holder's root view must itself be an Ob1SubtitleBarBigTextView, or construction fails on
     * this cast.
     */
    val subtitleView: Ob1SubtitleBarBigTextView = v as Ob1SubtitleBarBigTextView

    override fun bind(position: Int) {
        val level = adapter.items[position] as ServiceDetailSectionTitle
        subtitleView.setLabel(level.title)
    }
}
