/*
 * Builds the expanded detail view for one consumption bundle as a vertical LinearLayout, inflated
 * fresh on each call. For each collapsible in the bundle details it adds a header row and then a
 * content block. The content lists the items and, when graphing is on, stacks one SeekArc per item
 * into a ring. It then appends a footer of capitalized detail texts, an optional user-activity
 * button and an optional push banner. The exluded flag widens horizontal margins, hides each
 * content button and adds the user-activity button. Clicks are handed to ButtonClickListener,
 * PlanOutOfPlanClickListener and PushLinkClickListener, which get the context and source passed in
 * here.
 */
package app.consumption

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.orange.care.conso.model.ConsumptionBundle
import com.orange.care.conso.model.Family
import com.orange.mysosh.R
import com.triggertrap.seekarc.SeekArc

import java.util.Locale

import app.util5.AppUtils

object BundleDetailBuilder {
    @JvmStatic
    fun buildBundleDetailView(context: Context, source: String?, contextData: String?, bundle: ConsumptionBundle?, family: Family?, exluded: Boolean, title: String?): LinearLayout {
        // Shared by the three footer passes below; each pass overwrites both before using them.
        var rest: String
        var firstLetter: String
        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent, so the XML layout params of the root are not applied.
        val detailLayout = inflater.inflate(R.layout.consumption_synthesis_item_bundle_detail, null) as LinearLayout
        val footer = inflater.inflate(R.layout.consumption_synthesis_item_bundle_detail_footer, null)
        // With parent-state duplication off, the footer keeps its own pressed and focused state
        // instead of mirroring the state of the layout.
        footer.isDuplicateParentStateEnabled = false
        footer.isFocusable = true
        val rl_detailTextsLayout = footer.findViewById<View>(R.id.consumption_detail_footer_ll_detailTextsLayout) as LinearLayout
        // The text area starts empty and GONE (8). It becomes VISIBLE (0) only when a footer item
        // is actually added, so a bundle with no texts shows no blank block.
        rl_detailTextsLayout.removeAllViews()
        rl_detailTextsLayout.visibility = 8
        if (!(bundle == null || bundle.bundleDetails == null)) {
            val bundleCollapsibles = bundle.bundleDetails!!.bundleCollapsibles
            if (bundleCollapsibles != null) {
                val size = bundleCollapsibles.size
                // An empty list gives an empty range, so no header or content is added.
                for (i in 0..size - 1) {
                    val collapsible = bundleCollapsibles[i]
                    val header = LayoutInflater.from(context).inflate(R.layout.consumption_collapsible_header, null)
                    if (exluded) {
                        // The same dimension is used for header padding, button margins and banner
                        // margins, so the exluded layout keeps one inset.
                        val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.layout_margin_15_27)
                        header.setPadding(dimensionPixelSize, header.paddingTop, dimensionPixelSize, header.paddingBottom)
                    }
                    if (i == 0) {
                        // The first header's top divider is made INVISIBLE (4) rather than GONE,
                        // so it still takes its space but draws no line above the first section.
                        header.findViewById<View>(R.id.consumption_collapsible_header_rl_topDivider).visibility = 4
                    }
                    val headerTitle = header.findViewById<View>(R.id.consumption_collapsible_header_title) as TextView
                    val headerAmount = header.findViewById<View>(R.id.consumption_collapsible_header_amount) as TextView
                    // A null collapsible still adds its header and content block, both keeping the
                    // defaults of their layouts.
                    if (collapsible != null) {
                        headerTitle.text = collapsible.title
                        // The amount shows in the header only for collapsible sections; for other
                        // sections it is hidden here.
                        if (collapsible.isCollapsible) {
                            headerAmount.text = collapsible.amount
                            headerAmount.visibility = 0
                        } else {
                            headerAmount.visibility = 8
                        }
                    }
                    // Same element as collapsible above, read again for the content block.
                    val contentCollapsible = bundleCollapsibles.get(i)
                    val contentInflater = LayoutInflater.from(context)
                    val content = contentInflater.inflate(R.layout.consumption_collapsible_content, null)
                    val contentAmount = content.findViewById<View>(R.id.consumption_collapsible_content_amount) as TextView
                    val ll_items = content.findViewById<View>(R.id.consumption_collapsible_content_ll_items) as LinearLayout
                    val seekArcContainer = content.findViewById<View>(R.id.consumption_collapsible_content_fl_seekArcContainer) as FrameLayout
                    val button = content.findViewById<View>(R.id.consumption_collapsible_content_button) as Button
                    if (exluded) {
                        val margin = context.resources.getDimensionPixelSize(R.dimen.layout_margin_15_27)
                        // This cast works only while the button's parent in the content layout is
                        // a RelativeLayout.
                        val layoutParams = button.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.setMargins(margin, layoutParams.topMargin, margin, layoutParams.bottomMargin)
                        button.layoutParams = layoutParams
                        // Drops the left padding of the items while keeping the other three sides.
                        ll_items.setPadding(0, ll_items.paddingTop, ll_items.paddingRight, ll_items.paddingBottom)
                    }
                    val arcViews = ArrayList<View>()
                    val itemViews = ArrayList<View>()
                    if (contentCollapsible != null) {
                        contentAmount.text = contentCollapsible.amount
                        // isDisplayGraph controls the ring container and the centered amount here.
                        // Below, it also decides whether item legend icons show and whether arcs
                        // are drawn.
                        if (!contentCollapsible.isDisplayGraph) {
                            seekArcContainer.visibility = 8
                            contentAmount.visibility = 8
                        } else {
                            seekArcContainer.visibility = 0
                            contentAmount.visibility = 0
                        }
                        val items = contentCollapsible.items
                        if (items != null) {
                            val itemCount = items.size
                            var arcIterator: Iterator<View>? = arcViews.iterator()
                            var itemIterator: Iterator<View>? = itemViews.iterator()
                            // startAngle adds up the sweeps, so each arc begins where the previous
                            // one ended; position counts items from 1 so the last item can be
                            // detected.
                            var startAngle = 0
                            var position = 0
                            for (item in items) {
                                position++
                                val consumptionItemViewHolder: ConsumptionItemViewHolder
                                if (itemIterator != null && itemIterator.hasNext()) {
                                    consumptionItemViewHolder = itemIterator.next().tag as ConsumptionItemViewHolder
                                } else {
                                    // Each item gets a holder stored as the tag of its view, so
                                    // its icon and texts are looked up once, at inflation.
                                    val itemView = contentInflater.inflate(R.layout.consumption_collapsible_content_item, null)
                                    consumptionItemViewHolder = ConsumptionItemViewHolder()
                                    consumptionItemViewHolder.root = itemView
                                    consumptionItemViewHolder.icon = itemView.findViewById<View>(R.id.consumption_collapsible_content_item_iv_legend) as ImageView
                                    consumptionItemViewHolder.title = itemView.findViewById<View>(R.id.consumption_collapsible_content_item_text) as TextView
                                    consumptionItemViewHolder.subtitle = itemView.findViewById<View>(R.id.consumption_collapsible_content_item_amount) as TextView
                                    itemView.tag = consumptionItemViewHolder
                                    itemViews.add(itemView)
                                    ll_items.addView(itemView)
                                    itemIterator = null
                                }
                                val root = consumptionItemViewHolder.root!!
                                root.visibility = 0
                                if (contentCollapsible.isDisplayGraph) {
                                    val icon = consumptionItemViewHolder.icon!!
                                    icon.visibility = 0
                                    // The legend icon is tinted with the same color as the item's
                                    // arc, falling back to AppUtils.defaultColor when the code
                                    // cannot be parsed; colorCode must be non-null whenever the
                                    // graph is shown.
                                    consumptionItemViewHolder.icon!!.drawable.setColorFilter(AppUtils.parseColorOrDefault(item.colorCode!!, AppUtils.defaultColor), PorterDuff.Mode.SRC_ATOP)
                                } else {
                                    val icon2 = consumptionItemViewHolder.icon!!
                                    icon2.visibility = 8
                                }
                                consumptionItemViewHolder.title!!.text = item.text
                                consumptionItemViewHolder.subtitle!!.text = item.amount
                                if (contentCollapsible.isDisplayGraph) {
                                    var sweepAngle: Int
                                    // Example with percents 25 and 50 and a third item: the sweeps
                                    // are round(25*360/100)=90 and 180, then the last gets
                                    // 360-270=90. A single item always gets the full 360.
                                    if (position == itemCount) {
                                        // the last arc takes the remaining angle so the circle is closed
                                        sweepAngle = 360 - startAngle
                                    } else {
                                        val f = item.percent.toFloat()
                                        // A negative percent is replaced by an even share: with 3
                                        // items it becomes 100/3, about 33.3, giving a sweep of
                                        // 120.
                                        val percent = if (f < 0.0f && itemCount > 0) {
                                            100.0f / itemCount.toFloat()
                                        } else {
                                            f
                                        }
                                        // Math.round keeps each sweep a whole number of degrees;
                                        // rounding errors pile up only in the last arc, which
                                        // takes whatever is left.
                                        sweepAngle = Math.round((percent * 360.0f) / 100.0f)
                                    }
                                    val arcView: View
                                    if (arcIterator != null && arcIterator.hasNext()) {
                                        arcView = arcIterator.next()
                                    } else {
                                        arcView = contentInflater.inflate(R.layout.consumption_collapsible_arcview, null)
                                        arcViews.add(arcView)
                                        seekArcContainer.addView(arcView)
                                        arcIterator = null
                                    }
                                    arcView.visibility = 0
                                    val seekArc = arcView as SeekArc
                                    seekArc.setStartAngle(startAngle)
                                    // Each arc is drawn one degree longer than its share, so it
                                    // overlaps the start of the next arc by one degree.
                                    seekArc.setSweepAngle(sweepAngle + 1)
                                    // Progress 100 fills the whole sweep, so each arc is drawn as
                                    // a solid segment.
                                    seekArc.setProgress(100)
                                    seekArc.setProgresColor(AppUtils.parseColorOrDefault(item.colorCode!!, AppUtils.defaultColor))
                                    startAngle += sweepAngle
                                }
                            }
                            if (itemCount < itemViews.size) {
                                for (index in itemCount..itemViews.size - 1) {
                                    itemViews.get(index).visibility = 8
                                }
                            }
                            if (itemCount < arcViews.size) {
                                for (index2 in itemCount..arcViews.size - 1) {
                                    arcViews.get(index2).visibility = 8
                                }
                            }
                        }
                        val buttonElement = contentCollapsible.buttonElement
                        // In the exluded layout no content button shows, even when the bundle
                        // provides one.
                        if (buttonElement == null || exluded) {
                            button.visibility = 8
                        } else {
                            button.visibility = 0
                            button.text = buttonElement.text
                            if (buttonElement.link != null) {
                                // The link and its webview take the button text as their title.
                                // ButtonClickListener later falls back to a reload title only if
                                // that webview title is empty.
                                buttonElement.link!!.setTitle(buttonElement.text)
                                if (buttonElement.link!!.webview != null) {
                                    buttonElement.link!!.webview!!.title = buttonElement.text
                                }
                            }
                            button.setOnClickListener(ButtonClickListener(context, buttonElement, source))
                        }
                    }
                    // The header is added before its content, so each section reads top to bottom.
                    detailLayout.addView(header)
                    detailLayout.addView(content)
                }
            }
            // Footer order: first the joined first and second texts of each additional part, then
            // the detail texts, then the third text of each part in a second pass.
            val additionalParts = bundle.bundleDetails!!.additionalParts
            if (!(additionalParts == null || additionalParts.isEmpty())) {
                val iterator = bundle.bundleDetails!!.additionalParts!!.iterator()
                while (iterator.hasNext()) {
                    val additionalPart = iterator.next()
                    val firstText = additionalPart.component1()
                    val secondText = additionalPart.component2()
                    // A part whose first and second texts are both null adds no line in this pass.
                    if (!(firstText == null && secondText == null)) {
                        val footerItem = inflater.inflate(R.layout.consumption_synthesis_item_bundle_detail_footer_item, null, false)
                        val detailText = footerItem.findViewById<View>(R.id.consumption_detail_footer_tv_detail) as TextView
                        // Null halves are dropped before joining with a space, e.g. "2 GB" and
                        // "left" give "2 GB left", while a lone second text stands by itself.
                        val partText = listOfNotNull(firstText, secondText).joinToString(" ")
                        // Only the first character is uppercased, with Locale.ROOT so the result
                        // does not depend on device language. For example, "left" becomes "Left",
                        // a one-character text is uppercased whole and an empty text stays empty.
                        if (partText.length > 1) {
                            firstLetter = partText.substring(0, 1).uppercase(Locale.ROOT)
                            rest = partText.substring(1)
                        } else {
                            firstLetter = partText.uppercase(Locale.ROOT)
                            rest = ""
                        }
                        detailText.text = firstLetter + rest
                        rl_detailTextsLayout.addView(footerItem)
                        rl_detailTextsLayout.visibility = 0
                    }
                }
            }
            if (!(bundle.bundleDetails!!.detailTexts == null || bundle.bundleDetails!!.detailTexts!!.isEmpty())) {
                for (text in bundle.bundleDetails!!.detailTexts!!) {
                    val footerItem = inflater.inflate(R.layout.consumption_synthesis_item_bundle_detail_footer_item, null, false)
                    val detailText = footerItem.findViewById<View>(R.id.consumption_detail_footer_tv_detail) as TextView
                    if (text.length > 1) {
                        firstLetter = text.substring(0, 1).uppercase(Locale.ROOT)
                        rest = text.substring(1)
                    } else {
                        firstLetter = text.uppercase(Locale.ROOT)
                        rest = ""
                    }
                    detailText.text = firstLetter + rest
                    rl_detailTextsLayout.addView(footerItem)
                    rl_detailTextsLayout.visibility = 0
                }
            }
            val additionalParts2 = bundle.bundleDetails!!.additionalParts
            if (!(additionalParts2 == null || additionalParts2.isEmpty())) {
                for (additionalPart in bundle.bundleDetails!!.additionalParts!!) {
                    // component3 is read in this separate pass, so one part can add two footer
                    // lines.
                    val extraText = additionalPart.component3()
                    if (extraText != null) {
                        val footerItem = inflater.inflate(R.layout.consumption_synthesis_item_bundle_detail_footer_item, null, false)
                        (footerItem.findViewById<View>(R.id.consumption_detail_footer_tv_detail) as TextView).text = extraText
                        val detailText = footerItem.findViewById<View>(R.id.consumption_detail_footer_tv_detail) as TextView
                        if (extraText.length > 1) {
                            firstLetter = extraText.substring(0, 1).uppercase(Locale.ROOT)
                            rest = extraText.substring(1)
                        } else {
                            firstLetter = extraText.uppercase(Locale.ROOT)
                            rest = ""
                        }
                        detailText.text = firstLetter + rest
                        rl_detailTextsLayout.addView(footerItem)
                        rl_detailTextsLayout.visibility = 0
                    }
                }
            }
        }
        // Added after the headers and contents, so the footer texts show below them.
        detailLayout.addView(footer)
        if (exluded) {
            // Inflated against detailLayout with attachToRoot false, so it gets LinearLayout
            // params without being attached until the addView below.
            val userActivityButton = inflater.inflate(R.layout.user_activity_button, detailLayout, false)
            userActivityButton.findViewById<Button>(R.id.useractivity_button).setOnClickListener(PlanOutOfPlanClickListener(source, context, contextData, bundle, family, title))
            detailLayout.addView(userActivityButton)
        }
        // The banner is built only when the family has a pushAster. It is added last, below the
        // footer and any user-activity button.
        if (!(family == null || family.pushAster == null)) {
            val banner = inflater.inflate(R.layout.banner_new_push, detailLayout, false)
            if (exluded) {
                // This cast relies on inflating with detailLayout as parent, which gives the
                // banner LinearLayout params.
                val bannerParams = banner.layoutParams as LinearLayout.LayoutParams
                val margin = context.resources.getDimensionPixelSize(R.dimen.layout_margin_15_27)
                bannerParams.setMargins(0, margin, 0, margin)
                banner.layoutParams = bannerParams
            }
            // Only the title and the action label are shown; the description view is always
            // hidden.
            banner.findViewById<View>(R.id.banner_new_push_tv_description).visibility = 8
            val pushAster = family.pushAster
            val bannerTitle = banner.findViewById<View>(R.id.banner_new_push_tv_title) as TextView
            bannerTitle.text = pushAster!!.title
            val bannerButton = banner.findViewById<Button>(R.id.banner_new_push_bt_action)
            bannerButton.text = family.pushAster!!.actionLabel
            // Without a link, the action button gets no click listener.
            if (pushAster.link != null) {
                bannerButton.setOnClickListener(PushLinkClickListener(family, context, source))
            }
            detailLayout.addView(banner)
        }
        return detailLayout
    }
}
