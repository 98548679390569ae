/*
 * Header row holder: on tablets it swaps the header image for the compact one resolved from the
 * current theme attribute; on other devices the layout's own image is kept.
 */
package account.confidentiality

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.account.confidentiality.ConfidentialityAdapter
import app.util5.AppUtils
import com.orange.mysosh.R

class HeaderViewHolder(accountConfidentialityRecyclerAdapter: ConfidentialityAdapter, v: View, val context: Context): AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

  val container = v as ViewGroup

  /**
   * The position is ignored; the header reads no item from the adapter.
   */
  override fun bind(position: Int) {
    val image = container.findViewById<ImageView>(R.id.account_confidentiality_section_iv_header)
    if (AppUtils.isTablet(context)) {
      image.setImageResource(AppUtils.getThemeResourceId(context, R.attr.img_gardez_le_controle_compact))
    }
  }
}
