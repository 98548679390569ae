/*
 * Fills the header of the service detail list from an EditorialContent item: icon, title,
 * subtitle, short description, bulleted keywords and detail intro. Each text goes through
 * setTextOrHide, so a missing or empty field collapses its view rather than leaving a blank gap.
 */
package app.service.detail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.orange.care.o2.model.o2.EditorialContent
import com.orange.mysosh.R
import app.util5.AppUtils
import ui.service.ServiceDetailAdapter

internal class HeaderViewHolder(adapter: ServiceDetailAdapter?, v: View) : ServiceItemViewHolder(adapter!!, v) {

    val iconView: ImageView = v.findViewById(R.id.o2_service_item_header_iv_icon)
    val titleView: TextView = v.findViewById(R.id.o2_service_item_header_tv_title)
    val subtitleView: TextView = v.findViewById(R.id.o2_service_item_header_tv_subtitle)
    val descriptionView: TextView = v.findViewById(R.id.o2_service_item_header_tv_description)
    val keywordsView: TextView = v.findViewById(R.id.o2_service_item_header_tv_keywords)
    val detailIntroView: TextView = v.findViewById(R.id.o2_service_item_header_tv_detailIntro)

    override fun bind(position: Int) {
        val level = adapter.items[position] as EditorialContent
        val context = adapter.context

        // The theme icon is set on every bind as the default, and it is replaced only when the
        // large picto has a non-empty retinaSize, which Glide then loads.
        val iconAttr = AppUtils.getThemeResourceId(context, R.attr.icon_services_detail)
        iconView.setImageResource(iconAttr)
        level.largePicto?.let {
            if (!TextUtils.isEmpty(it.retinaSize)) {
                Glide.with(context).load(it.retinaSize).into(iconView)
            }
        }
        setTextOrHide(titleView, level.title)
        setTextOrHide(subtitleView, level.subtitle)
        setTextOrHide(descriptionView, level.shortDescription)
        var keywordsText: String? = null
        // Each keyword becomes one bullet, with a blank line between bullets and none after the
        // last, so a list of a and b gives a bullet a, a blank line, then a bullet b. An empty
        // list yields an empty string, which hides the view.
        level.keyWords?.let { keyWords ->
            val sb = StringBuilder()
            var i = 1
            for (keyword in keyWords) {
                sb.append("\u2022 ")
                sb.append(keyword)
                if (i != keyWords.size) sb.append("\n\n")
                i++
            }
            keywordsText = sb.toString()
        }
        setTextOrHide(keywordsView, keywordsText)
        setTextOrHide(detailIntroView, level.detailsIntro)
    }

    companion object {
        /**
         * Null or empty labels set the view to GONE. Otherwise the view is set back to VISIBLE,
         * which a recycled holder needs after an earlier hide.
         */
        fun setTextOrHide(text: TextView, label: String?) {
            if (TextUtils.isEmpty(label)) {
                text.visibility = View.GONE
            } else {
                text.visibility = View.VISIBLE
                text.text = label
            }
        }
    }
}
