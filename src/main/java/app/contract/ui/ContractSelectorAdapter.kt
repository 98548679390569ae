/*
 * Feeds a RecyclerView with contracts and SIM usages grouped by brand, framed by a title header
 * and an optional footer. updateItems rebuilds the single private items list, adding marker
 * objects for the header, the empty message, the brand divider and the footer, then asks for a
 * full refresh. getItemViewType maps each entry's runtime class to a view type, onCreateViewHolder
 * builds the matching binding, and each holder's bind reads its entry back from items by position.
 * Subclasses supply the title and footer text resources and the attach and logout actions, while
 * UrlResolver.useSoshTheme decides brand order, divider text and icons.
 */
package app.contract.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding2.AttachContractBinding
import app.binding2.ListItemBinding
import app.binding2.MessageViewBinding
import app.binding2.SubtitleBarBinding
import app.binding2.TitleBinding
import app.config4.StyleableIds
import app.config4.UrlResolver
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractUsage
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

/**
 * Contract rows send their clicks to onClickListener, and context is used for every string and
 * theme lookup in the holders.
 */
abstract class ContractSelectorAdapter constructor(
    private val onClickListener: ContractSelectorFragment.SelectorItemClickHandler,
    val context: Context,
    val logoutListener: ContractSelectorFragment.LogoutDeeplinkAction

) :
    RecyclerView.Adapter<ContractSelectorAdapter.BaseViewHolder>() {

    /**
     * These codes only need to be distinct, since getItemViewType and onCreateViewHolder compare
     * them. Any entry of an unlisted class, DividerItem included, falls back to VIEW_TYPE_HANDLE.
     */
    companion object {
        const val VIEW_TYPE_CONTRACT_ITEM = 1
        const val VIEW_TYPE_SIM_USAGE = 6
        const val VIEW_TYPE_FOOTER = 5
        const val VIEW_TYPE_NO_CONTRACT = 3
        const val VIEW_TYPE_TITLE = 4
        const val VIEW_TYPE_HANDLE = 2

        /**
         * This is true only for a ContractUsage whose contractBrand is SOSH or a ContractItem
         * whose brand is SOSH. Any other type, null included, gives false because both safe casts
         * yield null.
         */
        private val Any?.isSoshItem: Boolean
            get() = (this as? ContractUsage)?.contractBrand == PortfolioItemBrand.SOSH ||
                    (this as? ContractItem)?.brand == PortfolioItemBrand.SOSH
    }

    /**
     * The footer holder passes the adapter itself to its click listeners.
     */
    abstract fun onAttachClick(): Unit
    abstract fun onLogoutClick(): Unit

    /**
     * The footer holder and the title holder read these ids on every bind, so they must name
     * string resources.
     */
    abstract fun getAttachContractTextResId(): Int
    abstract fun getTitleResId(): Int

    /**
     * Domain objects and marker instances share this list. Only updateItems rewrites it, and
     * holders index into it by adapter position.
     */
    private val items: MutableList<Any> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The class of the entry picks the layout. DividerItem and any other unlisted class render as
     * the handle text row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ContractItem -> VIEW_TYPE_CONTRACT_ITEM
            is ContractUsage -> VIEW_TYPE_SIM_USAGE
            is EmptyItem -> VIEW_TYPE_NO_CONTRACT
            is LoadingFooterItem -> VIEW_TYPE_FOOTER
            is HeaderItem -> VIEW_TYPE_TITLE
            else -> VIEW_TYPE_HANDLE
        }
    }

    /**
     * The header always comes first, then either EmptyItem or the brand-ordered entries, then the
     * optional footer. For example, an empty mixedList with showLoadingFooter true gives three
     * rows: header, EmptyItem, footer.
     */
    fun updateItems(mixedList: List<Any>, showLoadingFooter: Boolean) {
        items.clear()
        // title header
        items.add(HeaderItem())

        if (mixedList.isEmpty()) {
            items.add(EmptyItem())
        } else {
            // The order of the brands and the place of the divider depend on UrlResolver.useSoshTheme

            val list: List<Any> = mixedList
            val hasSosh = list.any { it.isSoshItem }
            // An entry whose brand is neither value counts toward neither flag. When both brands
            // are present, such entries are left out, because only the two brand filters are added
            // below.
            val hasOrange = list.any { (it as? ContractUsage)?.contractBrand == PortfolioItemBrand.ORANGE || (it as? ContractItem)?.brand == PortfolioItemBrand.ORANGE }

            if (hasSosh && hasOrange) {
                // items of the theme's brand first, then a divider, then the other brand
                if (UrlResolver.useSoshTheme) {
                    // Filtering keeps the relative order within each brand. With useSoshTheme true
                    // and a list of [O1, S1, O2], the result is header, S1, divider, O1, O2.
                    items.addAll(list.filter { it.isSoshItem })
                    items.add(DividerItem())
                    items.addAll(list.filter { (it as? ContractUsage)?.contractBrand == PortfolioItemBrand.ORANGE || (it as? ContractItem)?.brand == PortfolioItemBrand.ORANGE })
                } else {
                    // This mirrors the branch above for the other theme. The same list [O1, S1,
                    // O2] gives header, O1, O2, divider, S1.
                    items.addAll(list.filter { (it as? ContractUsage)?.contractBrand == PortfolioItemBrand.ORANGE || (it as? ContractItem)?.brand == PortfolioItemBrand.ORANGE })
                    items.add(DividerItem())
                    items.addAll(list.filter { it.isSoshItem })
                }
            } else if (UrlResolver.useSoshTheme) {
                // With a single brand, the divider goes before the whole list only when the list
                // lacks the theme's brand. A list with neither brand also gets the divider under
                // this theme.
                if (!hasSosh) items.add(DividerItem())
                items.addAll(list)
            } else {
                // Under this theme, a list with neither brand gets no divider, because only SOSH
                // entries trigger it.
                if (hasSosh) items.add(DividerItem())
                items.addAll(list)
            }

        }

        if (showLoadingFooter) {
            // footer with the attach contract and logout entries
            items.add(LoadingFooterItem())
        }

        // A full refresh rebinds every visible holder, so none of them keeps a stale position into
        // the rebuilt list.
        notifyDataSetChanged()
    }

    /**
     * The holder looks up items[position] itself, so it must be bound against the current list.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Each branch builds its binding by hand. It inflates with attachToParent false, looks up the
     * required children by id and throws NullPointerException naming any missing id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflate: BaseViewHolder
        when (viewType) {
            // Both domain row types share ListItemBinding, and the holder branches on the class of
            // the entry.
            VIEW_TYPE_CONTRACT_ITEM, VIEW_TYPE_SIM_USAGE -> {
                inflate = ContractItemViewHolder(
                    ListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            VIEW_TYPE_NO_CONTRACT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.common_message_view, parent, false)
                    ?: throw NullPointerException("rootView")
                // The inflated root is itself the message view and is passed as both binding
                // fields. NoContractViewHolder later casts the second field back to
                // Ob1MessageView.
                val messageView = view as Ob1MessageView
                inflate = NoContractViewHolder(MessageViewBinding(messageView, messageView))
            }
            VIEW_TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.common_textview_title, parent, false)
                val titleView = ViewBindings.findChildViewById<Ob1SubtitleBarBigTextView>(view, R.id.common_textview_title)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.common_textview_title)
                    )
                // The layout root must be a RelativeLayout, or this cast throws
                // ClassCastException.
                inflate = TitleViewHolder(SubtitleBarBinding(view as RelativeLayout, titleView))
            }
            VIEW_TYPE_FOOTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.contract_selector_other_contract_footer, parent, false)
                val attachContract = ViewBindings.findChildViewById<Ob1ListItem>(view, R.id.ob1_list_item_attach_contract)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ob1_list_item_attach_contract)
                    )
                val footerTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.ob1_list_item_footer_title)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ob1_list_item_footer_title)
                    )
                val logout = ViewBindings.findChildViewById<Ob1ListItem>(view, R.id.ob1_list_item_logout)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ob1_list_item_logout)
                    )
                // The footer layout root must be a LinearLayoutCompat holding the attach, title
                // and logout children.
                inflate = AttachContractViewHolder(
                    AttachContractBinding(view as LinearLayoutCompat, attachContract, footerTitle, logout)
                )
            }
            else -> {
                // VIEW_TYPE_HANDLE and any unknown view type both land here.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.common_textview_subtitle_bar, parent, false)
                val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.common_textview_subtitlebar)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.common_textview_subtitlebar)
                    )
                inflate = HandleViewHolder(TitleBinding(view as LinearLayout, titleView))
            }
        }
        return inflate
    }

    inner class ContractItemViewHolder internal constructor(private val binding: ListItemBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            // getItemViewType routes only these two classes to this holder, so no other branch is
            // needed.
            when (val item = items[position]) {
                is ContractItem -> {
                    // The typed array is recycled at the end of this branch.
                    val ta = itemView.context.obtainStyledAttributes(
                        null,
                        StyleableIds.attrsTwentyTwo
                    )

                    // The ContractItem is passed along so the default icon lookup can take the
                    // item into account.
                    updateBrandIcon(item.selectorType, item.brand, item)

                    with(binding.item) {
                        tvTitle.text =
                            itemView.resources.getString(
                                SelectorType.SelectorTypeLookup.resolveTitleResId(
                                    item.selectorType, item, null
                                )
                            )
                        // A recycled holder may come from a ContractUsage row where descriptions
                        // were set to GONE. That is why both lines are forced visible below.
                        tvDescription.text = item.formattedLineNumber
                        tvDescriptionSecondary.text = item.offerName
                        showSeparator(true)

                        // making sure both line are visible
                        tvDescription.visibility = View.VISIBLE
                        tvDescriptionSecondary.visibility = View.VISIBLE
                        // The listener carries this item, so the handler receives the contract
                        // that was tapped.
                        ClickBinder.bind(
                            this,
                            ContractClickListener(
                                onClickListener,
                                item
                            )
                        )
                    }
                    ta.recycle()

                }
                is ContractUsage -> {

                    // The typed array is recycled at the end of this branch.
                    val ta = itemView.context.obtainStyledAttributes(
                        null,
                        StyleableIds.attrsTwentyTwo
                    )

                    val selectorType = SelectorType.SelectorTypeLookup.resolveSelectorType(item)

                    updateBrandIcon(
                        SelectorType.SelectorTypeLookup.resolveSelectorType(item),
                        item.contractBrand,
                        null
                    )


                    // configure title text
                    val imsi = AppSession.getContractsViewModel().getLastMemberName(item.cid)
                    // The title gets the profile suffix only when the view model returns a last
                    // member name for the cid and the usage code passes
                    // ContractUsageFilter.isSimUsageCode. The two strings are joined with one
                    // space.
                    if (imsi != null && ContractUsageFilter.isSimUsageCode(item.usageType)) {
                        binding.item.tvTitle.text =
                            context.resources.getString(selectorType.let { it1 ->
                                SelectorType.SelectorTypeLookup.resolveTitleResId(
                                    it1, null, null
                                )
                            }) + " " + context.resources.getString(
                                R.string.equipment_title_with_profile,
                                imsi
                            )
                    } else {
                        // This time the usage itself goes to the lookup as its third argument.
                        binding.item.tvTitle.text =
                            itemView.resources.getString(selectorType.let { it1 ->
                                SelectorType.SelectorTypeLookup.resolveTitleResId(
                                    it1, null, item
                                )
                            })
                    }

                    with(binding.item) {
                        // configure description 1 (phone number, city or model)
                        val value = when (item.usageType) {
                            "11",
                            "21",
                            "22",
                            "43",
                            "44",
                            "46",
                            "48" -> {
                                item.usageModel
                            }
                            "31",
                            "51",
                            "52",
                            "53",
                            "54",
                            "55",
                            "56" -> AppUtils.formatPhoneNumber(item.usageLine ?: "")
                            "33" -> {
                                // The city comes from the contract that matches cid. A missing
                                // contract or installation area yields null, which hides the line.
                                AppSession.getContractsViewModel()
                                    .findContractItem(item.cid)?.contractInstallationArea?.city
                            }
                            else -> ""
                        }
                        // A null or empty value hides the line rather than leaving stale text from
                        // a recycled row.
                        if (value.isNullOrEmpty()) {
                            tvDescription.visibility = View.GONE
                        } else {
                            tvDescription.visibility = View.VISIBLE
                            tvDescription.text = value
                        }

                        // configure description 2 (city, or brand and model)
                        val desc2 = when (item.usageType) {
                            "11",
                            "21",
                            "22",
                            "51",
                            "52",
                            "53",
                            "54",
                            "55",
                            "56" -> {
                                // As above, a missing contract or area gives null and hides the
                                // second line.
                                AppSession.getContractsViewModel()
                                    .findContractItem(item.cid)?.contractInstallationArea?.city
                            }
                            "31" -> (
                                    if (!item.usageBrand.isNullOrEmpty() && !item.usageModel.isNullOrEmpty()) item.usageBrand + " " + item.usageModel
                                    else
                                        if (!item.usageBrand.isNullOrEmpty()) item.usageBrand
                                        else
                                            if (!item.usageModel.isNullOrEmpty()) item.usageModel else null
                                    )
                            else -> null
                        }
                        // For code "31", brand "X" and model "Y" give "X Y". Only one of them
                        // gives that one alone, and neither gives null, which hides the line.
                        if (desc2.isNullOrEmpty()) {
                            tvDescriptionSecondary.visibility = View.GONE
                        } else {
                            tvDescriptionSecondary.visibility = View.VISIBLE
                            tvDescriptionSecondary.text = desc2
                        }
                        showSeparator(true)

                        // Every usage row binds a fresh listener carrying its own item, which
                        // replaces the previous binding's target.
                        ClickBinder.bind(
                            this,
                            ContractClickListener(
                                onClickListener,
                                item
                            )
                        )
                    }
                    ta.recycle()
                }
            }
        }

        /**
         * The icon starts from the default attribute for the selector type. For a brand that
         * differs from the theme, it swaps to that brand's contract icon with no filter. For the
         * theme's own brand, it keeps the default icon filtered with default_icon_color. For
         * example, SOSH with useSoshTheme false yields icon_contrat_sosh, while a null or other
         * brand keeps the default icon unfiltered.
         */
        fun updateBrandIcon(
            selectorType: SelectorType,
            brand: PortfolioItemBrand?,
            item: ContractItem?
        ) {
            var iconAttr = SelectorType.SelectorTypeLookup.defaultIconAttr(selectorType, item)
            val icon = binding.item.ivDrawableLeft
            // brand icon when the brand differs from the theme, tinted default icon otherwise
            icon.clearColorFilter()
            when (brand) {
                PortfolioItemBrand.SOSH -> if (!UrlResolver.useSoshTheme) {
                    icon.imageTintList = null
                    iconAttr = R.attr.icon_contrat_sosh
                } else {
                    icon.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
                }
                PortfolioItemBrand.ORANGE -> if (UrlResolver.useSoshTheme) {
                    icon.imageTintList = null
                    iconAttr = R.attr.icon_contrat_orange
                } else {
                    icon.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
                }
                else -> {}
            }
            // The tint list is cleared in every case, so only the color filter, when set, colours
            // the icon.
            icon.imageTintList = null
            // The attribute is resolved against the current theme into a drawable resource id.
            icon.setImageResource(AppUtils.getThemeResourceId(context, iconAttr))
        }

    }

    /**
     * This common base lets onBindViewHolder call bind(position) without knowing the concrete
     * holder.
     */
    abstract class BaseViewHolder internal constructor(v: View) : RecyclerView.ViewHolder(v) {
        abstract fun bind(position: Int)
    }

    inner class NoContractViewHolder internal constructor(private val binding: MessageViewBinding) :
        BaseViewHolder(binding.getRoot()) {

        override fun bind(position: Int) {
            // onCreateViewHolder stores the message view in extra, so this cast matches how the
            // binding was built.
            with(binding.extra as Ob1MessageView) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = context.getString(R.string.contract_selector_no_contract_message)
                setStatus(Ob1MessageView.MessageStatus.WARNING)
            }
        }

    }

    inner class AttachContractViewHolder internal constructor(private val binding: AttachContractBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            // The footer text comes from the subclass, so each selector variant can word it
            // differently.
            binding.footerTitle.text = context.resources.getString(getAttachContractTextResId())
            // Both listeners receive the adapter. The attach entry uses
            // OpenCredentialsClickListener and the logout entry uses RefreshClickListener.
            ClickBinder.bind(
                binding.attachContract,
                OpenCredentialsClickListener(this@ContractSelectorAdapter)
            )
            ClickBinder.bind(
                binding.logout,
                RefreshClickListener(this@ContractSelectorAdapter)
            )
        }


    }

    inner class TitleViewHolder internal constructor(private val binding: SubtitleBarBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            // The title string comes from the subclass on every bind.
            binding.subtitleText.text = context.getString(getTitleResId())
        }

    }

    inner class HandleViewHolder internal constructor(private val binding: TitleBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(position: Int) {
            // The handle text names the brand that is not the theme's. This matches updateItems,
            // which places the divider before the other brand's entries.
            binding.titleText.text = if (UrlResolver.useSoshTheme) {
                context.getString(R.string.contract_selector_handle_orange)
            } else {
                context.getString(R.string.contract_selector_handle_sosh)
            }
        }
    }

    /**
     * updateItems places these markers in items. They carry no data, and because they are inner,
     * each instance holds a reference to the adapter.
     */
    inner class DividerItem
    inner class EmptyItem
    inner class LoadingFooterItem
    inner class HeaderItem
}
