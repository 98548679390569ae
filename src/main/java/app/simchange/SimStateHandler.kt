/*
 * Turns an ApiResult2 of the SIM change request into screen state for a SimChangeFragment or, for
 * any nonzero variant, records a click and closes the activity of an
 * AppointmentUpdateSlotFragment. For variant 0, a Success carrying an eSim or standard
 * HpSimResponse is stored on the fragment. While the fragment has no content view, the option rows
 * are filled; then the page is tracked and the content is shown, while Failure results and other
 * SIM types go to showError. Each visible option row gets a click listener built from the
 * fragment, the response and that row's link. The fragment passed in must match the variant, since
 * both branches cast it without a check.
 */
package app.simchange

import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.appointment6.AppointmentUpdateSlotFragment
import app.billing.ErableException
import app.config4.UrlResolver
import com.bumptech.glide.Glide
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.HpSimResponse
import com.orange.care.equipment.model.SimType
import com.orange.mysosh.R
import java.util.Objects

/**
 * Single-argument callback that dispatches on [variant]: 0 renders the SIM change
 * state of a [SimChangeFragment], any other value leaves an [AppointmentUpdateSlotFragment].
 */
class SimStateHandler(
    @JvmField val fragment: IcsProgressFragment,
    @JvmField val variant: Int
) : Function1<Any?, Unit> {

    override fun invoke(target: Any?) {
        // Only 0 selects the SIM change path; every other value, negative ones included, takes the
        // appointment path.
        when (variant) {
            0 -> {
                // Both casts are unchecked: a fragment that is not a SimChangeFragment, or a
                // target that is null or not an ApiResult2, throws here instead of reaching
                // showError.
                val simChangeFragment = fragment as SimChangeFragment
                val apiResult2 = target as ApiResult2<*>
                // An Empty or Loading result shows the progress with flags (false, true) and renders nothing.
                if (apiResult2 is ApiResult2.Empty || apiResult2 is ApiResult2.Loading) {
                    simChangeFragment.setContentShown(false, true)
                } else if (apiResult2 is ApiResult2.Success<*>) {
                    // A Success whose data is null or not an HpSimResponse throws on this cast.
                    val hpSimResponse = apiResult2.data as HpSimResponse
                    Objects.toString(hpSimResponse)
                    // Stored before the SIM type is checked, so even a response that ends in
                    // showError replaces the fragment's previous one; the rendering and tracking
                    // below read this field back.
                    simChangeFragment.hpSimResponse = hpSimResponse
                    // A null simType or any type other than these two skips all rendering and
                    // tracking and calls showError with no messages.
                    if (listOf(SimType.eSim, SimType.standard).contains(hpSimResponse.simType)) {
                        // The views are built only while no content view is set. Otherwise only
                        // analytics and the loading update run.
                        if (simChangeFragment.contentView == null) {
                            val contractId = simChangeFragment.viewModel.contractId
                            val binding = simChangeFragment.binding
                            // setContentView runs before any binding field is filled, so the texts and
                            // listeners below are applied to the prepared layout.
                            simChangeFragment.setContentView(binding.rootLayout)
                            val hpSimResponse2 = simChangeFragment.hpSimResponse
                            if (hpSimResponse2 != null) {
                                // Only eSim selects the eSim subtitle; standard falls to else and
                                // gets the plain one.
                                val charSequence = when (hpSimResponse2.simType) {
                                    SimType.eSim -> simChangeFragment.requireContext().getString(R.string.sim_change_subtitle_esim)
                                    else -> simChangeFragment.requireContext().getString(R.string.sim_change_subtitle)
                                }
                                binding.simChangeFragmentSubtitle.setText(charSequence)
                                // Every optional entry below follows one rule: a null entry leaves
                                // its row as the layout has it, since nothing here hides rows. A
                                // present entry turns its row visible (0 is View.VISIBLE). A
                                // listener is attached only when the entry has a link, so a row
                                // without one shows but does nothing when tapped.
                                val reactivateSimEntry = hpSimResponse2.reactivateSim
                                if (reactivateSimEntry != null) {
                                    binding.simChangeFragmentReactivateSimItem.setVisibility(0)
                                    val link = reactivateSimEntry.link
                                    if (link != null) {
                                        // Unlike the other rows, the reactivate row gets no
                                        // status, and its listener goes on the inner btAction
                                        // button rather than on the whole row.
                                        binding.simChangeFragmentReactivateSimItem.btAction.setOnClickListener(BlockedSimClickListener(simChangeFragment, hpSimResponse2, link))
                                    }
                                }
                                val incompatibleEntry = hpSimResponse2.changeSimIncompatible
                                if (incompatibleEntry != null) {
                                    binding.simChangeFragmentIncompatibleGListItem.setVisibility(0)
                                    SimChangeFragment.applyEntryStatus(binding.simChangeFragmentIncompatibleGListItem, incompatibleEntry.status)
                                    // The outer check lets only eSim and standard reach here, so
                                    // these branches pick the title; any other type would throw
                                    // NoWhenBranchMatchedException.
                                    when (hpSimResponse2.simType) {
                                        SimType.eSim -> binding.simChangeFragmentIncompatibleGListItem.tvTitle.setText(simChangeFragment.requireContext().getString(R.string.esim_change_incompatible_title))
                                        SimType.standard -> binding.simChangeFragmentIncompatibleGListItem.tvTitle.setText(simChangeFragment.requireContext().getString(R.string.sim_change_incompatible_title))
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                    val link2 = incompatibleEntry.link
                                    if (link2 != null) {
                                        binding.simChangeFragmentIncompatibleGListItem.setOnClickListener(IncompatibleSimClickListener(simChangeFragment, hpSimResponse2, link2))
                                    }
                                }
                                val defectEntry = hpSimResponse2.changeSimDefect
                                if (defectEntry != null) {
                                    binding.simChangeFragmentBrokenGListItem.setVisibility(0)
                                    SimChangeFragment.applyEntryStatus(binding.simChangeFragmentBrokenGListItem, defectEntry.status)
                                    // Same two-way choice as the incompatible row, but here it
                                    // sets both the title and the description.
                                    when (hpSimResponse2.simType) {
                                        SimType.eSim -> {
                                            binding.simChangeFragmentBrokenGListItem.tvTitle.setText(simChangeFragment.requireContext().getString(R.string.esim_change_broken_title))
                                            binding.simChangeFragmentBrokenGListItem.tvDescription.setText(simChangeFragment.requireContext().getString(R.string.esim_change_broken_description))
                                        }
                                        SimType.standard -> {
                                            binding.simChangeFragmentBrokenGListItem.tvTitle.setText(simChangeFragment.requireContext().getString(R.string.sim_change_broken_title))
                                            binding.simChangeFragmentBrokenGListItem.tvDescription.setText(simChangeFragment.requireContext().getString(R.string.sim_change_broken_description))
                                        }
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                    val link3 = defectEntry.link
                                    if (link3 != null) {
                                        binding.simChangeFragmentBrokenGListItem.setOnClickListener(DefectiveSimClickListener(simChangeFragment, hpSimResponse2, link3))
                                    }
                                }
                                val esimEntry = hpSimResponse2.esim
                                // The esim entry fills the convert row, with eSim or standard
                                // wording chosen the same way.
                                if (esimEntry != null) {
                                    binding.simChangeFragmentConvertGListItem.setVisibility(0)
                                    SimChangeFragment.applyEntryStatus(binding.simChangeFragmentConvertGListItem, esimEntry.status)
                                    when (hpSimResponse2.simType) {
                                        SimType.eSim -> {
                                            binding.simChangeFragmentConvertGListItem.tvTitle.setText(simChangeFragment.requireContext().getString(R.string.esim_change_convert_title))
                                            binding.simChangeFragmentConvertGListItem.tvDescription.setText(simChangeFragment.requireContext().getString(R.string.esim_change_convert_description))
                                        }
                                        SimType.standard -> {
                                            binding.simChangeFragmentConvertGListItem.tvTitle.setText(simChangeFragment.requireContext().getString(R.string.sim_change_convert_title))
                                            binding.simChangeFragmentConvertGListItem.tvDescription.setText(simChangeFragment.requireContext().getString(R.string.sim_change_convert_description))
                                        }
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                    val link4 = esimEntry.link
                                    if (link4 != null) {
                                        binding.simChangeFragmentConvertGListItem.setOnClickListener(TransferSimClickListener(simChangeFragment, hpSimResponse2, link4))
                                    }
                                }
                                // This row and the next three get only visibility, status and
                                // listener; their title and description texts are not set here for
                                // either SIM type.
                                val smartWatchEntry = hpSimResponse2.smartWatch
                                if (smartWatchEntry != null) {
                                    binding.simChangeFragmentWatchGListItem.setVisibility(0)
                                    SimChangeFragment.applyEntryStatus(binding.simChangeFragmentWatchGListItem, smartWatchEntry.status)
                                    val link5 = smartWatchEntry.link
                                    if (link5 != null) {
                                        binding.simChangeFragmentWatchGListItem.setOnClickListener(ActivateWatchEsimClickListener(simChangeFragment, hpSimResponse2, link5))
                                    }
                                }
                                val activateSimEntry = hpSimResponse2.activateSimCard
                                if (activateSimEntry != null) {
                                    binding.simChangeFragmentActivateSimGListItem.setVisibility(0)
                                    SimChangeFragment.applyEntryStatus(binding.simChangeFragmentActivateSimGListItem, activateSimEntry.status)
                                    val link6 = activateSimEntry.link
                                    if (link6 != null) {
                                        binding.simChangeFragmentActivateSimGListItem.setOnClickListener(ActivateSimClickListener(simChangeFragment, hpSimResponse2, link6))
                                    }
                                }
                                val suspendSimEntry = hpSimResponse2.suspendSim
                                if (suspendSimEntry != null) {
                                    binding.simChangeFragmentLostGListItem.setVisibility(0)
                                    SimChangeFragment.applyEntryStatus(binding.simChangeFragmentLostGListItem, suspendSimEntry.status)
                                    val link7 = suspendSimEntry.link
                                    if (link7 != null) {
                                        binding.simChangeFragmentLostGListItem.setOnClickListener(LostStolenSimClickListener(simChangeFragment, hpSimResponse2, link7))
                                    }
                                }
                                val smartWatchChangeEntry = hpSimResponse2.smartWatchChange
                                if (smartWatchChangeEntry != null) {
                                    binding.simChangeFragmentTransferWatchGListItem.setVisibility(0)
                                    SimChangeFragment.applyEntryStatus(binding.simChangeFragmentTransferWatchGListItem, smartWatchChangeEntry.status)
                                    val link8 = smartWatchChangeEntry.link
                                    if (link8 != null) {
                                        binding.simChangeFragmentTransferWatchGListItem.setOnClickListener(WatchActivationClickListener(simChangeFragment, hpSimResponse2, link8))
                                    }
                                }
                                // The push row takes its title and description from the response
                                // itself rather than from string resources.
                                val push = hpSimResponse2.push
                                if (push != null) {
                                    binding.simChangeFragmentPushItem.setVisibility(0)
                                    binding.simChangeFragmentPushItem.tvTitle.setText(push.title)
                                    binding.simChangeFragmentPushItem.tvDescription.setText(push.description)
                                    val imageUrl = push.imageUrl
                                    if (imageUrl != null) {
                                        // Glide.with(fragment) ties the image request to the
                                        // fragment's lifecycle; with no imageUrl the image view
                                        // keeps whatever the layout gives it.
                                        Glide.with(simChangeFragment).load(imageUrl).into(binding.simChangeFragmentPushItem.ivPush)
                                    }
                                    val link9 = push.link
                                    if (link9 != null) {
                                        binding.simChangeFragmentPushItem.setOnClickListener(MultiSimClickListener(simChangeFragment, hpSimResponse2, link9))
                                    }
                                }
                            }
                        }
                        // This read sits outside the content-view guard, so the page is tracked on
                        // every successful result. A null response or type tracks nothing.
                        val hpSimResponse3 = simChangeFragment.hpSimResponse
                        // The safe call turns a null stored response into a null simType, which
                        // falls to the empty else branch.
                        val simType = hpSimResponse3?.simType
                        when (simType) {
                            SimType.eSim -> {
                                // The contract id is read from the view model on each tracked
                                // result, not once when the views are built.
                                val contractId = simChangeFragment.viewModel.contractId
                                // The last tag is chosen by UrlResolver.useSoshTheme, with one value for each
                                // theme.
                                AnalyticsTracker.trackPage(312, "renouvellement_carte_esim", "renouvellement_carte_esim", "carrefour_renouvellement_carte_esim", null, contractId, if (UrlResolver.useSoshTheme) "nR1h5pve" else "JRTlAYWD", null)
                            }
                            SimType.standard -> {
                                val contractId = simChangeFragment.viewModel.contractId
                                AnalyticsTracker.trackPage(312, "renouvellement_carte_sim", "renouvellement_carte_sim", "carrefour_renouvellement_carte_sim", null, contractId, if (UrlResolver.useSoshTheme) "C2BY79bm" else "huO3tx4P", null)
                            }
                            else -> {}
                        }
                        // Runs on every Success that passed the type check, whether or not the
                        // views were built this time, so a repeated result reveals content already
                        // in place.
                        simChangeFragment.setContentShown(true, true)
                    } else {
                        simChangeFragment.showError(null, null)
                    }
                } else if (apiResult2 is ApiResult2.Failure) {
                    // Only an ErableException supplies texts; a cause of any other exception type
                    // leads to showError(null, null).
                    val exc = apiResult2.cause
                    var message: String? = null
                    val subMessage: String?
                    if (exc is ErableException) {
                        message = exc.userMessage
                        subMessage = exc.userSubMessage
                    } else {
                        subMessage = null
                    }
                    simChangeFragment.showError(message, subMessage)
                } else {
                    // Any ApiResult2 subtype other than Empty, Loading, Success and Failure throws
                    // here.
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // The same cast rule holds: a fragment of any other type throws here.
                val appointmentUpdateSlotFragment = fragment as AppointmentUpdateSlotFragment
                val appointment = appointmentUpdateSlotFragment.appointment
                // A null appointment gives a null cid, which is still passed to the click
                // tracking.
                val cid = appointment?.cid
                AnalyticsTracker.trackClick(432, "deplacer_le_rendez_vous", "choisir_autre__horaire_erreur_non_dispo_rdv", "rdv_2_1_plus_dispo_deplacer_le_rendez_vous", "nr", cid, null, null)
                // Tracking always comes first; the activity is finished only when the fragment
                // still has one, and otherwise the call ends after tracking.
                val activity = appointmentUpdateSlotFragment.activity
                if (activity != null) {
                    activity.finish()
                }
            }
        }
    }
}
