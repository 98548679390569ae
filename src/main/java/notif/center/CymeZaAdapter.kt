/*
 * Builds a flat list of rows for a notification center list from a CymeZaResponse, then binds each
 * row to a view holder. Call populateItems after setting response and again whenever the selected
 * tab changes. It filters the response's notifs, puts separator markers between them, appends the
 * survey link if there is one, and calls notifyDataSetChanged. getItemViewType maps each entry's
 * runtime class, or an Int's own value, to a view type; onCreateViewHolder inflates the matching
 * layout and onBindViewHolder fills it. Every holder is built with this adapter and reads items
 * and context back from it while binding.
 */
package notif.center

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.orange.care.core.model.link.Link
import com.orange.care.notification.model.Notif
import com.orange.care.notification.model.CymeZaResponse
import com.orange.care.notification.model.NotifFunctionalIcon
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemImageSize
import com.orange.ob1.ui.Ob1ListItemStatus
import com.orange.ob1.utils.Ob1CoreUIUtils
import about.ViewInflater
import actions.ButtonClickAction
import analytics4.AnalyticsTracker
import app.documents.ui.DocumentsScreenLambda
import app.cymeza.ui.EmptyViewHolder
import app.cymeza.ui.ItemViewHolder
import app.cymeza.ui.MessageViewHolder
import app.cymeza.ui.NotifClickAction
import app.cymeza.ui.NotifItemViewHolder
import app.cymeza.ui.SurveyViewHolder
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.CommonUi
import app.util5.RemoveWhiteSpaceTransform

/**
 * Holds the response and the items list derived from it as shared state. response is a var, so
 * callers can replace it and call populateItems again to rebuild the rows.
 */
class CymeZaAdapter(val context: FragmentActivity, var response: CymeZaResponse?, recyclerView: RecyclerView):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type constants. Separator rows are stored in items as the Int VIEWTYPE_2_SEP and
     * returned unchanged by getItemViewType, so every value here must stay distinct.
     */
    companion object {
        private const val VIEWTYPE_0_EMPTY = 111
        private const val VIEWTYPE_1_NOTIF = 1
        private const val VIEWTYPE_2_SEP = 2
        private const val VIEWTYPE_3_UNREAD = 1111
        private const val VIEWTYPE_4_IMPORTANT = 1112
        private const val VIEWTYPE_5_SURVEY = 11
    }

    /**
     * Mixed row list in on-screen order: Notif entries, Int separator markers, the String "empty",
     * UnreadEmptyItem, ImportantEmptyItem and a trailing Link for the survey.
     */
    val items: ArrayList<Any> = ArrayList()

    /**
     * Tabs 1, 2 and 3 keep notifs whose toHide is exactly false. Tab 2 also requires
     * alreadyClicked to be exactly false, and tab 3 requires isImportant(). Any other tab adds no
     * notif rows. When response is null the list is neither cleared nor refilled, yet
     * notifyDataSetChanged still runs.
     */
    fun populateItems(selectedTab: Int) {
        if(response != null) {
            items.clear()
            // Clear the flag on every notif first, so that only the last notif of the current
            // filter carries it. A flag left over from an earlier tab would drop a separator in
            // the wrong place.
            response!!.notifs?.forEach { it.lastItemForDisplay = false }

            // send items with filter
            when (selectedTab) {
                // Example with three visible notifs and no survey link: SEP, n1, SEP, n2, SEP, n3,
                // SEP, which is seven rows. With a survey link, the final SEP is skipped and the
                // Link follows n3 instead.
                1 // all
                -> {
                    // any() guards the last() call below, which throws NoSuchElementException when
                    // no element matches.
                    if (response!!.notifs != null && response!!.notifs!!.any { it.toHide == false }) {
                        response!!.notifs!!
                            .last { it.toHide == false }
                            .lastItemForDisplay = true

                        response!!.notifs!!
                            .filter { it.toHide == false }
                            .forEachIndexed { index, notif ->
                                if (index == 0) {
                                    items.add(VIEWTYPE_2_SEP)
                                }
                                items.add(notif)

                                // The last displayed notif gets no trailing separator when a
                                // survey banner will follow it.
                                if (response!!.surveyLink != null && notif.lastItemForDisplay) {
                                    // show survey notif
                                } else {
                                    items.add(VIEWTYPE_2_SEP)
                                }
                            }
                    } else {
                        // The String marker has no dedicated view type, so getItemViewType falls
                        // through to VIEWTYPE_0_EMPTY for it.
                        items.add("empty")
                    }
                }
                2 // unread
                -> {
                    if (response!!.notifs != null) {
                        // sumBy counts the matching notifs. A zero count means last() below would
                        // throw, so the empty-state row is added instead.
                        response!!.notifs!!.sumBy { if(it.toHide == false && it.alreadyClicked == false) { 1 } else 0 }.also { size ->
                            if (size > 0) {
                                response!!.notifs!!
                                    .last { it.toHide == false && it.alreadyClicked == false }
                                    .lastItemForDisplay = true

                                response!!.notifs!!
                                    .filter { it.toHide == false && it.alreadyClicked == false }
                                    .forEachIndexed { index, notif ->
                                        if (index == 0) {
                                            items.add(VIEWTYPE_2_SEP)
                                        }
                                        items.add(notif)

                                        if (response!!.surveyLink != null && notif.lastItemForDisplay) {
                                            // show survey notif
                                        } else {
                                            items.add(VIEWTYPE_2_SEP)
                                        }
                                    }
                            } else {
                                // Both a zero count and a null notifs list end in the unread empty
                                // row.
                                items.add(UnreadEmptyItem())
                            }
                        }
                    } else {
                        items.add(UnreadEmptyItem())
                    }
                }
                3 // important
                -> {
                    if (response!!.notifs != null) {
                        // Same counting guard as the unread tab, using isImportant() in place of
                        // the unread check.
                        response!!.notifs!!.sumBy { if(it.toHide == false && it.isImportant()) { 1 } else 0 }.also { size ->
                            if (size > 0) {
                                response!!.notifs!!
                                    .last { it.toHide == false && it.isImportant() }
                                    .lastItemForDisplay = true

                                response!!.notifs!!
                                    .filter { it.toHide == false && it.isImportant() }
                                    .forEachIndexed { index, notif ->
                                        if (index == 0) {
                                            items.add(VIEWTYPE_2_SEP)
                                        }
                                        items.add(notif)

                                        if (response!!.surveyLink != null && notif.lastItemForDisplay) {
                                            // show survey notif
                                        } else {
                                            items.add(VIEWTYPE_2_SEP)
                                        }
                                    }
                            } else {
                                items.add(ImportantEmptyItem())
                            }
                        }
                    } else {
                        items.add(ImportantEmptyItem())
                    }
                }

                else -> {
                }
            }
        }

        // Runs after every tab branch, including empty-state rows and unknown tabs. So whenever a
        // non-null response has a link, the survey banner is the final row.
        if(response?.surveyLink != null) {
            items.add(response!!.surveyLink!!)
        }

        // Full refresh with no diffing, so RecyclerView rebinds every visible holder.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Classifies by runtime type in the order shown. An Int is returned as its own value, which
     * works because populateItems only stores VIEWTYPE_2_SEP as an Int. Anything unmatched, such
     * as the "empty" String, maps to VIEWTYPE_0_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return if (item is Notif) {
            VIEWTYPE_1_NOTIF
        } else if (item is Link) {
            VIEWTYPE_5_SURVEY
        } else if (item is Int) {
            item
        } else if (item is UnreadEmptyItem) {
            VIEWTYPE_3_UNREAD
        } else if (item is ImportantEmptyItem) {
            VIEWTYPE_4_IMPORTANT
        } else {
            VIEWTYPE_0_EMPTY
        }
    }

    /**
     * The unread and important empty states share MessageViewHolder with different layouts, and
     * the empty state reuses the notif layout with EmptyViewHolder. A view type outside these
     * constants yields null, which the trailing !! turns into a NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEWTYPE_1_NOTIF -> {
                val v = ViewInflater.inflate(parent, R.layout.notif_center_recycler_item_notif, parent, false)
                NotifItemViewHolder(this, v)
            }

            VIEWTYPE_2_SEP -> {
                val v = ViewInflater.inflate(parent, R.layout.segmented_full_separator, parent, false)
                ItemViewHolder(v)
            }

            VIEWTYPE_3_UNREAD -> {
                val v = ViewInflater.inflate(parent, R.layout.notif_center_recycler_item_unread_empty, parent, false)
                MessageViewHolder(this, v)
            }

            VIEWTYPE_4_IMPORTANT -> {
                val v = ViewInflater.inflate(parent, R.layout.notif_center_recycler_item_important_empty, parent, false)
                MessageViewHolder(this, v)
            }

            VIEWTYPE_5_SURVEY -> {
                val v = ViewInflater.inflate(parent, R.layout.notif_center_recycler_item_survey_banner, parent, false)
                SurveyViewHolder(this, v)
            }

            VIEWTYPE_0_EMPTY -> {
                val v = ViewInflater.inflate(parent, R.layout.notif_center_recycler_item_notif, parent, false)
                EmptyViewHolder(this, v)
            }

            else -> null
        }!!
    }

    /**
     * Dispatches on the holder's class. Each branch reads its row back through the holder's
     * adapter, which is this adapter because every holder is built with this.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is NotifItemViewHolder) {
            val viewholder = holder
            val adapter = viewholder.adapter
            val notifs = adapter.items
            val context = adapter.context
            val notif = notifs[position] as Notif

            viewholder.notifItem.apply {
                // Status, colour filter, typeface and description visibility are set on every
                // bind. Holders are recycled and would otherwise keep a previous notif's state.
                setImageSize(Ob1ListItemImageSize.NORMAL)
                setStatus(Ob1ListItemStatus.NO_STATUS)

                // A null functionalIcon keeps the NO_STATUS set just above, and unmapped values
                // also fall back to NO_STATUS.
                notif.functionalIcon?.also { func ->
                    setStatus(when (func) {
                        NotifFunctionalIcon.SUCCESS -> Ob1ListItemStatus.SUCCESS
                        NotifFunctionalIcon.INFO -> Ob1ListItemStatus.INFO
                        NotifFunctionalIcon.WARNING -> Ob1ListItemStatus.WARNING
                        NotifFunctionalIcon.ERROR -> Ob1ListItemStatus.ERROR
                        else -> Ob1ListItemStatus.NO_STATUS
                    })
                }

                tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_description_text))

                // When imgUrl is set there are three outcomes. A built URL is loaded remotely;
                // failing that, the theme's default alert icon is shown if its id is non-zero;
                // otherwise the slot turns invisible but keeps its space. A null imgUrl shows the
                // default alert icon directly.
                if(notif.imgUrl != null) {
                    val imageSrc = notif.getImgResParsed(context)
                    val resourceId = ivDrawableLeft

                    val defaultResourceId = AppUtils.getThemeResourceId(context, R.attr.icon_notification_alert)

                    val imageUrl = AppUtils.buildImageUrl(context, imageSrc)

                    if(imageUrl != null) {
                        resourceId?.visibility = View.VISIBLE
                        val decodeUrl = Uri.parse(imageUrl)

                        resourceId?.apply {
                            // Glide loads the parsed URL as a Drawable through
                            // RemoveWhiteSpaceTransform. The default alert icon serves as the
                            // thumbnail until the remote image arrives.
                            val requestBuilder: RequestBuilder<Drawable> = Glide.with(context)
                                    .`as`(Drawable::class.java)
                                    .load(decodeUrl)
                                    .transform(RemoveWhiteSpaceTransform())

                            requestBuilder.thumbnail(Glide.with(context).load(defaultResourceId))
                                    .into(this)
                        }
                    } else if(defaultResourceId != 0) {
                        resourceId?.visibility = View.VISIBLE
                        resourceId?.setImageResource(defaultResourceId)
                    } else {
                        // no image at all, just keep an empty space
                        resourceId?.visibility = View.INVISIBLE
                    }
                } else {
                    ivDrawableLeft.visibility = View.VISIBLE
                    ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(context, R.attr.icon_notification_alert))
                }

                // In dark theme the icon is tinted with notif_center_icon_color. Otherwise the
                // filter is cleared, so a recycled view does not keep an earlier tint.
                if(CommonUi.isDarkThemeEnabled(context)) {
                    ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.notif_center_icon_color))
                } else {
                    ivDrawableLeft.colorFilter = null
                }

                tvTitle.text = notif.content
                tvTitle.maxLines = Int.MAX_VALUE

                if(notif.contentForAccessibility != null) {
                    tvTitle.contentDescription = notif.contentForAccessibility
                }

                // Read notifs use normal weight and unread ones bold. A null alreadyClicked counts
                // as unread, because only true selects the normal branch.
                if(notif.alreadyClicked == true) {
                    tvTitle.setTextAppearance(context, AppUtils.getThemeResourceId(context, R.attr.ob1_textstyle_obodybig))
                    tvTitle.setTypeface(tvTitle.typeface, Typeface.NORMAL)
                } else {
                    tvTitle.setTextAppearance(context, AppUtils.getThemeResourceId(context, R.attr.ob1_textstyle_obodybig))
                    tvTitle.setTypeface(tvTitle.typeface, Typeface.BOLD)
                }

                // Both fields must be non-null. For example, offerName "Plan" gives "Plan - "
                // followed by the number as formatted by AppUtils.formatPhoneNumber.
                if(notif.offerName != null && notif.publicLineNumber != null) {
                    tvDescription.text = "${notif.offerName} - ${AppUtils.formatPhoneNumber(notif.publicLineNumber)}"
                    tvDescription.maxLines = Int.MAX_VALUE
                    tvDescription.visibility = View.VISIBLE
                } else {
                    tvDescription.visibility = View.GONE
                }
            }

            // Joins the two codes with a comma, so notificationCode "A" and secondaryCode "B" give
            // "A,B". The same value feeds both the click action and the display event.
            val notifCode = if(notif.secondaryCode != null) "${notif.notificationCode},${notif.secondaryCode}" else notif.notificationCode

            ClickBinder.bind(viewholder.notifItem, NotifClickAction(viewholder, notif, notifCode))

            // Fires on every bind, so scrolling a row back into view sends the display event
            // again.
            AnalyticsTracker.track(
                    "display",
                    "care-digital_global-app_tabbar_notif",
                    notifCode,
                    notif.getImgResParsed(context),
                    notif.advTracker
            )
        } else if(holder is SurveyViewHolder) {
            // This row's entry is the Link appended at the end of populateItems. Its button gets a
            // DocumentsScreenLambda built with 1, that link and the holder.
            val viewholder = holder
            val adapter: CymeZaAdapter = viewholder.adapter
            val surveys = adapter.items
            val survey = surveys[position] as Link

            ClickBinder.bind(viewholder.actionButton, DocumentsScreenLambda(1, survey, viewholder))
        } else if(holder is EmptyViewHolder) {
            // Fills the reused notif layout with the no-notifications text and hides its
            // separator, since this row stands alone.
            val viewholder = holder
            val notifItem: Ob1ListItem = viewholder.notifItem

            notifItem.tvTitle.text = viewholder.adapter.context.getString(R.string.notification_center_no_notifs)
            notifItem.tvTitle.visibility = View.VISIBLE

            notifItem.showSeparator(false)
        } else if(holder is MessageViewHolder) {
            // The unread and important empty rows both bind their button the same way, with
            // ButtonClickAction and the value 1.
            val viewholder = holder
            ClickBinder.bind(viewholder.messageView.btAction, ButtonClickAction(viewholder, 1))
        }
    }
}

/** Row shown when the "unread" filter finds no notification. */
class UnreadEmptyItem

/** Row shown when the "important" filter finds no notification. */
class ImportantEmptyItem
