/*
 * Handles ApiResult updates for three screens, chosen by kind: kind 0 drives splash startup from a
 * contracts load, kind 1 updates an energy consumption history screen, and any other kind renders
 * a transaction detail screen. The target is cast to the screen type that matches kind, so each
 * kind must be paired with the right target or the cast throws ClassCastException. For each result
 * the code moves the screen between loading, content and error states, fills views from the
 * response and sends analytics events. The kind 0 and 1 branches return early, so the detail code
 * runs only for the other kinds.
 */
package com.orange.care.core.ui

import analytics4.AnalyticsTracker
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import com.orange.care.conso.model.detailtransaction.TransactionDetailResponse
import com.orange.care.equipment.model.EnergyConsumption
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.portfolio.model.Contracts
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import app.cra.detail.AccessSiteLinkClickListener
import app.cra.detail.CraDetailFragment
import app.cra.detail.InfoLinkSpan
import app.cra.detail.LinkSpan
import app.cra.detail.ManageSubscriptionLinkClickListener
import app.cra.detail.PhoneSpan
import app.cra.detail.UsageLinkSpan
import session.AppSession
import session.getContractsViewModel
import app.standby.EnergyConsumptionHistoryFragment
import app.appointment.model.ApiResult2 as ApiResult
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.DateUtils2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * target and kind are fixed when the callback is built, and each invoke casts its argument to
 * ApiResult, so any other value throws ClassCastException.
 */
internal class ViewStateCallback(private val target: Any?, private val kind: Int)
    : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Only 0 and 1 are matched here; every other kind, negative values included, falls through
        // to the detail handling below the when.
        when (kind) {
            0 -> {
                val activtiy = target as SplashScreenActivity
                val apiResult = p1 as ApiResult<*>
                when (apiResult) {
                    is ApiResult.Empty, is ApiResult.Loading -> Unit
                    is ApiResult.Success -> {
                        // A Success with null data does nothing, so the splash screen waits for a
                        // later result.
                        val contracts = apiResult.data as Contracts?

                        if (contracts != null) {
                            // The contracts cache is marked as not needing a reload before
                            // tryNavigateToMain runs.
                            AppSession.getContractsViewModel().isShouldReload = false
                            // configSyncDone is set before tryNavigateToMain so that the
                            // navigation check sees the sync as finished.
                            activtiy.configSyncDone = true
                            activtiy.tryNavigateToMain()
                        }
                    }
                    is ApiResult.Failure -> {
                        // pendingFlag makes launchAuthentUI run at most once, even if several
                        // failures arrive.
                        if (!activtiy.pendingFlag) {
                            activtiy.pendingFlag = true
                            activtiy.launchAuthentUI()
                        }
                    }
                }
                // Without this return, control would fall through to the detail code and cast the
                // splash activity to CraDetailFragment.
                return
            }
            1 -> {
                val fragment = target as EnergyConsumptionHistoryFragment

                // vm.value is cast to HomelanVM in both analytics calls, and its cid is sent with
                // the event.
                val vm = fragment.viewModel
                val apiResult = p1 as ApiResult<*>
                when(apiResult) {
                    is ApiResult.Success -> {
                        val consumption = apiResult.data as EnergyConsumption?
                        AnalyticsTracker.sendEvent(432, "mode_veille_elbedex_suivi_conso", "recuperer_historique de_consommation_succes_mode_veille_elbedex_suivi_conso", "mode_veille_elbedex", "recuperer_historique de_consommation_succes_mode_veille_elbedex_suivi_conso", (vm.value as HomelanVM).cid, null, null)
                        val ec = fragment.energyConsumption
                        // The screen is redrawn when nothing is held yet or when the new data is
                        // not equal to the held data. A repeated Success carrying an equal
                        // EnergyConsumption skips the redraw, while a null result with nothing
                        // held still redraws.
                        if (ec == null || ec != consumption) {
                            fragment.energyConsumption = consumption
                            fragment.refreshContent()
                            fragment.setContentShown(true, true)
                        }
                    }
                    is ApiResult.Failure -> {
                        AnalyticsTracker.sendEvent(432, "mode_veille_elbedex_suivi_conso", "recuperer_historique de_consommation_erreur_mode_veille_elbedex_suivi_conso", "mode_veille_elbedex", "recuperer_historique de_consommation_erreur_mode_veille_elbedex_suivi_conso", (vm.value as HomelanVM).cid, null, null)
                        // Clearing the held data makes refreshContent draw the empty state, and it
                        // makes the next Success always redraw.
                        fragment.energyConsumption = null
                        fragment.refreshContent()
                        fragment.setContentShown(true, true)
                    }
                    else -> Unit
                }
                return
            }
        }
        val fragment = target as CraDetailFragment
        val apiResult = p1 as ApiResult<*>
        when (apiResult) {
            is ApiResult.Empty, is ApiResult.Loading -> {
                (fragment.activity as? BaseActivity)?.setPatienceVisible(true)
                fragment.setContentShown(false, true)
            }
            is ApiResult.Success -> {
                // The loading flag and the patience indicator are cleared before any view is
                // filled.
                fragment.viewModel.loading = false
                (fragment.activity as? BaseActivity)?.setPatienceVisible(false)
                val cr = apiResult.data
                cr.toString()
                val transactionDetailResponse = cr as TransactionDetailResponse
                fragment.setContentView(R.layout.useractivity_cra_detail_fragment)
                val binding = fragment.viewBinding
                fragment.setContentView(binding.root)
                binding.offerName.text = transactionDetailResponse.offerName
                binding.merchantName.text = transactionDetailResponse.merchant?.name

                binding.priceText.text = transactionDetailResponse.price?.let { AppUtils.formatEuroAmount(it.toInt(), fragment.requireContext()) }
                // The content description reuses the displayed price with euro symbols localized,
                // so screen readers read the same amount; a null price leaves both unset.
                binding.priceText.contentDescription = AppUtils.localizeEuroSymbols(fragment.requireContext(), binding.priceText.text?.toString())

                binding.transactionTypeLabel.text = transactionDetailResponse.transactionTypeLabel
                binding.reference.text = transactionDetailResponse.reference
                // A null date leaves the text empty. Otherwise the date is shown as
                // day/month/year, then "à", then hours, "h" and minutes, in French form.
                binding.dateText.text = transactionDetailResponse.date?.let { date ->
                    val format: DateFormat = SimpleDateFormat("dd/MM/yyyy 'à' HH'h'mm", Locale.FRENCH)
                    // try each known pattern in turn, falling back to the current date
                    var parsed: Date? = null
                    // Only the first 12 entries of dateFormatPatterns are tried, and the first that
                    // parses wins. An index past the end of the array is caught like a parse
                    // failure.
                    for (index in 0 until 12) {
                        try {
                            // A null parse result is replaced by the current date and still stops
                            // the loop. An exception moves on to the next pattern, and if none
                            // parses, the current date is formatted.
                            parsed = SimpleDateFormat(DateUtils2.dateFormatPatterns[index], Locale.getDefault()).parse(date) ?: Date()
                            break
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                    format.format(parsed ?: Date())
                }

                // Levels 18, 16 and 12 pick the matching parental icon; any other level, or a
                // missing merchant, hides the icon.
                when (transactionDetailResponse.merchant?.restrictionLevel) {
                    18 -> binding.restrictionIcon.setImageResource(R.drawable.common_icon_parental_18)
                    16 -> binding.restrictionIcon.setImageResource(R.drawable.common_icon_parental_16)
                    12 -> binding.restrictionIcon.setImageResource(R.drawable.common_icon_parental_12)
                    else -> binding.restrictionIcon.visibility = View.GONE // we hide the icon when no icon fits possible returned value
                }

                transactionDetailResponse.merchant?.annuaireLink?.let { link ->
                    binding.annuaireRow.visibility = View.VISIBLE
                    binding.annuaireHint.visibility = View.GONE
                    // The shown text is contactBloc followed by the link text, and the span covers
                    // only the trailing link text. For example, a 4-character contactBloc and an
                    // 8-character link text give a 12-character string with the span from 4 to 12.
                    val text = StringBuilder((transactionDetailResponse.merchant?.contactBloc ?: "") + link.text)
                    val spannableString = SpannableString(text)
                    val span1 = LinkSpan(link, fragment)
                    spannableString.setSpan(span1, text.length - link.text?.length!!, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.annuaireText.text = spannableString
                    // A transparent highlight hides the tap flash, and LinkMovementMethod is what
                    // lets the span receive clicks.
                    binding.annuaireText.highlightColor = Color.TRANSPARENT
                    binding.annuaireText.movementMethod = LinkMovementMethod.getInstance()
                }

                binding.contactBloc.text = transactionDetailResponse.merchant?.contactBloc
                transactionDetailResponse.merchant?.phone?.let { phone ->
                    binding.phoneRow.visibility = View.VISIBLE
                    binding.phoneRow.setPadding(0, 0, 0, 0)
                    // The span covers only the phone number after the label and its space, so
                    // tapping the label does nothing.
                    val text = StringBuilder(fragment.getString(R.string.cra_marchant_contact_tel) + " " + phone)
                    val span1 = PhoneSpan(phone, fragment)
                    val spannableString = SpannableString(text)
                    spannableString.setSpan(span1, text.length - phone.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.phoneRow.tvContent.text = spannableString
                    binding.phoneRow.tvContent.highlightColor = Color.TRANSPARENT
                    binding.phoneRow.tvContent.movementMethod = LinkMovementMethod.getInstance()
                }

                transactionDetailResponse.merchant?.supportUrl?.let { link ->
                    binding.supportRow.visibility = View.VISIBLE
                    binding.supportRow.setPadding(0, 0, 0, 0)
                    val text = StringBuilder(fragment.getString(R.string.cra_marchant_support) + " " + (link.button ?: ""))
                    val span1 = InfoLinkSpan(link, fragment)
                    val spannableString = SpannableString(text)
                    // When button is null the text ends with the label and a space, and the span
                    // runs from the end to the end, so it has zero length and nothing can be
                    // clicked.
                    spannableString.setSpan(span1, text.length - (link.button?.length ?: 0), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.supportRow.tvContent.text = spannableString
                    binding.supportRow.tvContent.highlightColor = Color.TRANSPARENT
                    binding.supportRow.tvContent.movementMethod = LinkMovementMethod.getInstance()
                }

                transactionDetailResponse.merchant?.webSiteLink?.let { link ->
                    binding.websiteButton.visibility = View.VISIBLE
                    binding.websiteButton.text = link.button
                    // The listener gets the link, the fragment and the whole response so the click
                    // can act on this transaction.
                    binding.websiteButton.setOnClickListener(AccessSiteLinkClickListener(link, fragment, transactionDetailResponse))
                }

                transactionDetailResponse.subscribeLink?.let { link ->
                    binding.subscribeRow.visibility = View.VISIBLE
                    binding.subscribeText.text = link.text
                    binding.subscribeButton.text = link.button
                    binding.subscribeButton.setOnClickListener(ManageSubscriptionLinkClickListener(link, fragment, transactionDetailResponse))
                }

                transactionDetailResponse.usageControlLink?.let { link ->
                    if (link.text != null && link.button != null) {
                        binding.usageControlText.visibility = View.VISIBLE
                        val text = StringBuilder(link.text + " " + link.button)
                        val span1 = UsageLinkSpan(link, fragment, transactionDetailResponse)
                        val spannableString = SpannableString(text)
                        spannableString.setSpan(span1, text.length - link.button?.length!!, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.usageControlText.text = spannableString
                        binding.usageControlText.highlightColor = Color.TRANSPARENT
                        binding.usageControlText.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
                // The content is shown only after every optional row has been filled or left
                // hidden.
                fragment.setContentShown(true, true)

                // The page view is sent only when transactionType is present, with its resource
                // picked by detailResourceFor.
                transactionDetailResponse.transactionType?.let {
                    AnalyticsTracker.sendPageView(440, "transverse", CraDetailFragment.detailResourceFor(it), "suivi_conso", null, fragment.transactionType, null, null)
                }
            }
            is ApiResult.Failure -> {
                apiResult.cause.toString()

                // On failure the loading flag and the patience indicator are cleared just as on
                // success.
                fragment.viewModel.loading = false
                (fragment.activity as? BaseActivity)?.setPatienceVisible(false)

                val bubbleTitle = fragment.getString(R.string.cra_detail_title)
                val bubbleText = fragment.getString(R.string.cra_error_description)

                // The content is replaced by the generic error layout, and the feedback view is
                // then looked up in the new view.
                fragment.setContentView(R.layout.fragment_generic_error)

                val feedback = fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                feedback.setTitleOrGenericMessage(bubbleTitle)
                feedback.setDescriptionOrGenericMessage(bubbleText)
                feedback.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
                feedback.btMain.visibility = View.VISIBLE
                feedback.btDefault.visibility = View.GONE
                feedback.btMain.text = fragment.getString(R.string.menu_button_close)
                // Only the main button is shown, labelled close, with its click bound to
                // ScreenActionFunction of kind 1 on this fragment.
                ClickBinder.bindClick(feedback.btMain, ScreenActionFunction(fragment, 1))

                fragment.setContentShown(true, true)
            }
        }
    }
}
