/*
 * Maps each ApiResult of a TvService load onto the dashboard fragment's views, and each instance
 * is called as a plain function taking that result. Empty and Loading keep content hidden, a 404
 * failure shows an empty state inside the content layout, and any other failure swaps in the
 * generic error layout. Success stores the service on the fragment and fills the experience grid,
 * the more-content carousel, the device grid and the service24 block. It then shows the content
 * and calls bindYourTv last. The handler keeps no state of its own, and everything it writes lives
 * on the fragment and its binding.
 */
package app.dashboard3

import android.view.View
import analytics4.AnalyticsTracker
import app.account.contact.AddressNavClick
import app.appointment.model.ApiResult2 as ApiResult
import app.util5.AppUtils
import com.orange.care.equipment.model.dashboardtv.TvAction
import com.orange.care.equipment.model.dashboardtv.TvDevice
import com.orange.care.equipment.model.dashboardtv.TvService
import com.orange.mysosh.R
import com.orange.ob1.ui.CarrouselItem
import com.orange.ob1.ui.Ob1FeedbackView
import java.net.HttpURLConnection

class TvStateHandler(private val fragment: TvDashboardFragment) : (ApiResult<TvService>) -> Unit {

    override fun invoke(result: ApiResult<TvService>) {
        // Empty and Loading both call setContentShown(false, true), the only branch that passes
        // false.
        when (result) {
            is ApiResult.Empty, is ApiResult.Loading -> fragment.setContentShown(false, true)
            is ApiResult.Failure -> {
                // A failure without a code counts as 0, so only an explicit 404 reaches the empty
                // state; a null code or a 500 goes to the generic error branch.
                if ((result.code ?: 0) == HttpURLConnection.HTTP_NOT_FOUND) {
                    // The content layout is put back first so its blocks can be hidden, and of the
                    // five views set here, only emptyState ends up visible.
                    fragment.setContentView(fragment.binding.contentView)
                    fragment.binding.blockStatus.visibility = View.GONE
                    fragment.binding.devicesBlock.visibility = View.GONE
                    fragment.binding.programsBlock.visibility = View.GONE
                    fragment.binding.service24Block.visibility = View.GONE
                    fragment.binding.emptyState.visibility = View.VISIBLE
                    fragment.binding.feedbackView.btMain.setOnClickListener(
                        AddressNavClick(
                            fragment,
                            1
                        )
                    )
                    fragment.setContentShown(true, true)
                } else {
                    // The feedback view is looked up only after this layout is set, since the
                    // lookup is by an id inside that layout.
                    fragment.setContentView(R.layout.fragment_generic_error)
                    val feedbackView =
                        fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                    feedbackView.setTitleOrGenericMessage(null)
                    feedbackView.setDescriptionOrGenericMessage(null)
                    fragment.setContentShown(true, true)
                }
            }
            is ApiResult.Success -> {
                val tvService = result.data
                // The content view is reset first because an earlier non-404 failure may have
                // replaced it with the error layout.
                fragment.setContentView(fragment.binding.contentView)
                // The service is stored on the fragment before any binding, so later fragment
                // calls in this branch can read it.
                fragment.tvService = tvService
                fragment.binding.emptyState.visibility = View.GONE
                fragment.binding.blockStatus.visibility = View.VISIBLE
                fragment.binding.devicesBlock.visibility = View.VISIBLE
                fragment.binding.programsBlock.visibility = View.VISIBLE

                // Up to three cards in fixed order: tvChannels, consoDetail, then only the first
                // of tvPrograms; a null one is skipped, so a missing consoDetail gives a two-card
                // grid.
                val yourTvActions = ArrayList<TvAction>()
                tvService.tvChannels?.let { yourTvActions.add(it) }
                tvService.consoDetail?.let { yourTvActions.add(it) }
                tvService.tvPrograms?.firstOrNull()?.let { yourTvActions.add(it) }
                fragment.buildCardGrid(yourTvActions, fragment.binding.gridTvExperience, "votre_experience_tv")
                tvService.pushTvPrograms?.let { fragment.showAdvices(fragment.binding.additionalTvPrograms, it, "votre_experience_tv") }
                fragment.createInfoBox(
                    "votre_experience_tv", fragment.binding.shareTvInfoBox, tvService.shareTV,
                    AppUtils.getThemeResourceId(fragment.requireContext(), R.attr.icon_group)
                )

                // A null or empty title leaves the view untouched, keeping whatever text it
                // already had.
                if (!tvService.moreContentTitle.isNullOrEmpty()) {
                    fragment.binding.moreContentTitle.setText(tvService.moreContentTitle)
                    fragment.binding.moreContentTitle.contentDescription = tvService.accessibleMoreContentTitle
                }

                // The carousel block appears only for a non-empty list, and both null and empty
                // hide it.
                if (!tvService.moreContent.isNullOrEmpty()) {
                    fragment.binding.moreContentBlock.visibility = View.VISIBLE
                    // The emptyList fallback only satisfies the type, because the check above
                    // already ruled out null.
                    val moreContent = tvService.moreContent ?: emptyList()
                    val addContent = tvService.addContent
                    val carrousel = ArrayList<CarrouselItem>()
                    for (dashboardElement in moreContent) {
                        // One display event is tracked per item as it is added, so a five-item
                        // list sends five events each time a Success is bound.
                        AnalyticsTracker.trackEvent(
                            "display",
                            fragment.trackingPrefix,
                            dashboardElement.code,
                            dashboardElement.imageUrl,
                            dashboardElement.advTracker
                        )
                        // A null item code becomes an empty string, and the image URL is built
                        // from the item's imageUrl using the fragment context.
                        carrousel.add(CarrouselItem(
                            dashboardElement.code ?: "",
                            dashboardElement.alt,
                            AppUtils.buildImageUrl(fragment.requireContext(), dashboardElement.imageUrl)
                        ))
                    }
                    fragment.binding.carrousel.setCarrousel(carrousel, fragment)

                    // addContent is consulted only inside this block, so when moreContent is empty
                    // the whole block is hidden whatever addContent holds.
                    if (addContent != null) {
                        val addButton = fragment.binding.showMoreContent
                        addButton.visibility = View.GONE
                        addButton.visibility = View.VISIBLE
                        addButton.text = addContent.title
                        addButton.setOnClickListener(TvActionClickListener(addContent, fragment, "push_programme_tv"))
                    } else {
                        fragment.binding.showMoreContent.visibility = View.GONE
                    }
                } else {
                    fragment.binding.moreContentBlock.visibility = View.GONE
                }

                // Devices come first and additionalDevices are appended after them, and either
                // list is skipped if null.
                val tvDevices = ArrayList<TvDevice>()
                tvService.devices?.let { tvDevices.addAll(it) }
                tvService.additionalDevices?.let { tvDevices.addAll(it) }
                fragment.buildCardGrid(tvDevices, fragment.binding.gridYourTv, "equipements_tv")
                tvService.pushAdditionalDevices?.let {
                    fragment.showAdvices(fragment.binding.additionalDevicesInfo, it, "equipements_tv")
                }

                val showNewDecodeButton = fragment.binding.showNewDecode
                val newDecodeAction = tvService.addDevice
                // Here and for service24 below, visibility is first reset to GONE, so a Success
                // without the item hides a view left visible by an earlier result.
                showNewDecodeButton.visibility = View.GONE
                newDecodeAction?.let {
                    showNewDecodeButton.visibility = View.VISIBLE
                    showNewDecodeButton.text = it.title
                    showNewDecodeButton.setOnClickListener(
                        TvActionClickListener(it, fragment, "equipements_tv")
                    )
                }

                val service24 = tvService.service24
                fragment.binding.service24Block.visibility = View.GONE
                service24?.let {
                    fragment.binding.service24Block.visibility = View.VISIBLE
                    fragment.binding.service24Title.text = it.title ?: ""
                    fragment.binding.service24Description.text = it.desc ?: ""
                    // TvActionLinkListener reads this same button's text at click time as its
                    // label.
                    fragment.binding.actionButton.setOnClickListener(
                        TvActionLinkListener(it, fragment)
                    )
                }

                // Content is shown before bindYourTv runs, and TvRetryListener also calls
                // bindYourTv after setting the status block to loading.
                fragment.setContentShown(true, true)
                fragment.bindYourTv()
            }
        }
    }
}
