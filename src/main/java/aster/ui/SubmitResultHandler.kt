/*
 * Observer that SubmitClickAction attaches to asterLiveData to handle the post result. Empty and
 * Loading hide the content. Success marks the contract's aster cache for reload, tracks the
 * outcome and replaces the screen with AsterConfirmFragment carrying the response. A Failure
 * caused by an ErableException opens the same fragment carrying the error instead. Any other
 * failure shows a generic error dialog, but only while the fragment is resumed and visible.
 */
package aster.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.config4.CoreApplication
import app.config4.UrlResolver
import app.util5.AppUtils
import cache3.AsterCacheManager
import analytics4.AnalyticsTracker
import com.orange.care.aster.model.AsterPostResponse
import com.orange.mysosh.R

class SubmitResultHandler(fragment: AsterModificationFragment) : (Any?) -> Unit {
    val fragment = fragment

    override fun invoke(any: Any?) {
        // The cast assumes every value on asterLiveData is an ApiResult2; anything else throws
        // ClassCastException.
        when (val result = any as ApiResult2<*>) {
            is ApiResult2.Empty, is ApiResult2.Loading -> {
                fragment.setContentShown(false, true)
            }
            is ApiResult2.Success -> {
                // The safe call skips the reload mark when no cache exists for this contract.
                AsterCacheManager.getCache(fragment.contractId)?.mustReload()
                // isPartial chooses the ko page name and one pair of fixed codes, and the theme
                // flag on UrlResolver picks within that pair, giving four possible codes.
                AnalyticsTracker.trackAction(312,
                        "confirmation",
                        if ((result.data as AsterPostResponse).isPartial) "modifier_vos_autorisations_confirmation_ko_bloc_${fragment.category?.name}"
                        else "modifier_vos_autorisations_confirmation_bloc_${fragment.category?.name}",
                        "usages",
                        null,
                        fragment.contractId,
                        if ((result.data as AsterPostResponse).isPartial) {
                            if (UrlResolver.useSoshTheme) "aUVhyOlZ"
                            else "tOA2583w"
                        } else {
                            if (UrlResolver.useSoshTheme) "LwI98BXU"
                            else "ZYFOBitg"
                        },
                        null
                )
                val confirmFragment: Fragment = AsterConfirmFragment()
                val bundle = Bundle()
                // Both keys are always set, one of them null, so AsterConfirmFragment gets the
                // response here and the error in the failure branch.
                bundle.putSerializable("param_aster_response", result.data as AsterPostResponse)
                bundle.putSerializable("param_erable_error", null)
                confirmFragment.arguments = bundle
                AppUtils.replaceFragment(fragment.requireActivity(),
                       confirmFragment,
                       "AsterConfirmationFragment"
                )
            }
            is ApiResult2.Failure -> {
                var asterError: ErableException? = null
                // Only an ErableException cause leads to the confirmation screen; any other cause,
                // including null, falls through to the dialog.
                if (result.cause is ErableException) {
                    asterError = result.cause as ErableException
                }

                if (asterError != null) {
                    AnalyticsTracker.trackAction(440,
                            "confirmation",
                            "modifier_vos_autorisations_confirmation_ko_bloc_${fragment.category?.name}",
                            "usages",
                            null,
                            fragment.contractId, null, null
                    )
                    val confirmFragment: Fragment = AsterConfirmFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("param_aster_response", null)
                    bundle.putSerializable("param_erable_error", asterError)
                    confirmFragment.arguments = bundle
                    AppUtils.replaceFragment(fragment.requireActivity(),
                            confirmFragment,
                            "AsterConfirmationFragment"
                    )
                } else {
                    // When the fragment is paused or hidden, the failure is dropped and the
                    // content stays hidden.
                    if (fragment.isResumed && fragment.isVisible) {
                        val builder =
                                AlertDialog.Builder(fragment.requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                                        .setCancelable(true)
                                        .setTitle(R.string.generic_error_title)
                                        .setPositiveButton(R.string.dialog_button_OK, null)

                        when {
                            // TextUtils.isEmpty(null) is true, so both when blocks always take
                            // their else branch, and the later setTitle replaces
                            // generic_error_title.
                            !TextUtils.isEmpty(null) -> builder.setMessage(null)
                            else -> builder.setMessage(R.string.aster_generic_modification_error_message)
                        }

                        when {
                            !TextUtils.isEmpty(null) -> builder.setTitle(null)
                            else -> builder.setTitle(R.string.aster_generic_modification_error_title)
                        }
                        builder.show()
                        // This restores the content that SubmitClickAction hid, so the form is
                        // back behind the dialog.
                        fragment.setContentShown(true, true)
                    }
                }
            }
        }
    }
}
