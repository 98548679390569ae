/*
 * Renders a contract-list result into the fragment's "change another contract" block. Loading,
 * empty and failed results hide changeAnotherBlock, while a successful one is matched against
 * pushesList by cid. Each matched push becomes a ContractItemView added to multiContractBlock. Its
 * button title and MeanProcess come from fragment.updateType, and its click goes through
 * ModifyClickListener to a SoldeNixItemListener. Display data is looked up in the session's
 * contracts view model, and one analytics state is sent per rendered list. A successful result
 * with no match leaves the block's visibility unchanged.
 */
package payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixPushes
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.ob1.utils.setSafeOnClickListener
import session.AppSession
import session.getContractsViewModel
import payment.view.ContractItemView
import payment.view.ModifyClickListener

/**
 * Implements the function type (ApiResult2<*>) -> Unit, so an instance can be passed wherever such
 * a callback is taken; a null pushesList is treated as empty, so nothing gets rendered.
 */
internal class SoldeNixContractsRenderer(
    private val fragment: SoldeNixConfirmFragment,
    private val pushesList: ArrayList<SoldeNixPushes>?
) : (ApiResult2<*>) -> Unit {
    override fun invoke(it: ApiResult2<*>) {
        @Suppress("UNCHECKED_CAST")
        when (it) {
            is ApiResult2.Empty, is ApiResult2.Loading -> {
                // The block stays hidden until a successful result yields at least one matched
                // contract.
                fragment.changeAnotherBlock?.visibility = View.GONE
            }
            is ApiResult2.Success -> {
                // The cast only checks that data is a List; element types are not checked, so a
                // list of other objects fails later, when an element is read as a
                // SoldeNixContract.
                val contracts = it.data as List<SoldeNixContract>
                // Keeps pushes in pushesList order, pairing each push's init flag (null counts as
                // false) with the first contract of the same cid; pushes without such a contract
                // are dropped. Example: pushes for cids A and B with a contract only for B give
                // one pair, (init of B's push == true, contract B).
                val updates = (pushesList ?: ArrayList()).mapNotNull { pushes ->
                    contracts.find { it.cid == pushes.cid }?.let { contract -> (pushes.init == true) to contract }
                }
                if (updates.isNotEmpty()){
                    fragment.changeAnotherBlock?.visibility = View.VISIBLE
                    // Every branch of the when below assigns this val. The when has no else, so it
                    // must stay exhaustive over FromSoldeNixUpdate.
                    val meanProcess: SoldeNixContract.MeanProcess
                    // Picks the button title and, in the same branch, the MeanProcess handed to
                    // each item listener; for example IBAN gives button_update and TIP, while
                    // PRELEV gives payment_mean_button_switch_to_prel and PRELEVEMENT.
                    val otherButtonTitle = when (fragment.updateType) {
                        FromSoldeNixUpdate.MODIF_COORDONNEES, FromSoldeNixUpdate.IBAN, FromSoldeNixUpdate.IBAN_PRELEV -> {
                            // Inside this branch the else can only be IBAN_PRELEV, which maps to
                            // PRELEVEMENT like the PRELEV branch.
                            meanProcess = when (fragment.updateType) {
                                FromSoldeNixUpdate.MODIF_COORDONNEES -> SoldeNixContract.MeanProcess.MODIF_COORD
                                FromSoldeNixUpdate.IBAN -> SoldeNixContract.MeanProcess.TIP
                                else -> SoldeNixContract.MeanProcess.PRELEVEMENT
                            }
                            fragment.getString(R.string.button_update)
                        }
                        FromSoldeNixUpdate.PRELEV -> {
                            meanProcess = SoldeNixContract.MeanProcess.PRELEVEMENT
                            fragment.getString(R.string.payment_mean_button_switch_to_prel)
                        }
                    }
                    // Clearing first keeps items from piling up when another successful result
                    // arrives.
                    fragment.multiContractBlock?.removeAllViews()
                    for ((i, pair) in updates.withIndex()) {
                        // May be null when the session has no item for this cid; the fields below
                        // then fall back to empty text and the non-SOSH brand.
                        val contractItem = AppSession.getContractsViewModel().findContractItem(pair.second.cid)
                        ContractItemView(fragment.requireContext(), null).apply {
                            // Inflating with this view as root attaches the layout's children to
                            // it, so the findViewById calls below search the new item.
                            LayoutInflater.from(context)
                                .inflate(
                                    R.layout.payment_mean_edit_confirm_update_item,
                                    this
                                )
                            // These fields must be set before the brand, texts and click listener
                            // are applied below.
                            ivBrand =
                                findViewById(R.id.pmec_contract_brand)
                            tvContractName =
                                findViewById(R.id.pmec_contract_name)
                            tvMsisdn =
                                findViewById(R.id.pmec_contract_msisdn)
                            tvTitleType =
                                findViewById(R.id.pmec_contract_title_type)
                            tvContractBank =
                                findViewById(R.id.pmec_contract_bank)
                            tvContractIban =
                                findViewById(R.id.pmec_contract_iban)
                            btModify =
                                findViewById(R.id.pmec_modify)

                            val brand = if (contractItem?.brand == PortfolioItemBrand.SOSH)
                                ContractItemView.ContractBrand.SOSH
                            else ContractItemView.ContractBrand.ORANGE
                            val msisdn = contractItem?.formattedLineNumber ?: ""
                            val type = pair.second.type?.let { fragment.getString(it.labelResource) } ?: ""
                            val bank = pair.second.iban?.bank ?: ""
                            // The IBAN ending goes into payment_mean_iban_end_with, with an empty
                            // argument when the contract has no IBAN.
                            val ibanEndWith = fragment.getString(
                                R.string.payment_mean_iban_end_with, pair.second.iban?.endingBy ?: ""
                                )
                            // Pairs the button title with a listener that receives the matched
                            // pair, the fragment, the chosen MeanProcess and this item view.
                            val modify =  otherButtonTitle to SoldeNixItemListener(
                                pair,
                                fragment,
                                meanProcess,
                                this
                            )

                            ivBrand.setImageResource(
                                Ob1CoreUIUtils.getRessourceValue(ivBrand.context, brand.resourceKey)
                            )
                            // For the ORANGE brand the logo is sized to ob1_dimen_30 in both
                            // directions, with layout_margin_15 on top and layout_margin_8 at the
                            // bottom, keeping its start and end margins; reassigning layoutParams
                            // applies the change.
                            if (brand == ContractItemView.ContractBrand.ORANGE) {
                                (ivBrand.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                    ivBrand.layoutParams?.let {
                                        width = ivBrand.resources.getDimension(R.dimen.ob1_dimen_30).toInt()
                                        height = ivBrand.resources.getDimension(R.dimen.ob1_dimen_30).toInt()
                                        setMargins(
                                            (ivBrand.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0,
                                            ivBrand.resources.getDimension(R.dimen.layout_margin_15).toInt(),
                                            (ivBrand.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0,
                                            ivBrand.resources.getDimension(R.dimen.layout_margin_8).toInt(),
                                        )
                                        ivBrand.layoutParams = this
                                    }
                                }
                            }
                            tvContractName?.text = contractItem?.offerName ?: ""
                            tvMsisdn?.text = msisdn
                            tvTitleType?.text = type
                            tvContractBank?.text = bank
                            tvContractIban?.text = ibanEndWith
                            btModify?.text = modify.first
                            // The click runs ModifyClickListener with the session item, which may
                            // be null, and the title and listener pair.
                            btModify?.setSafeOnClickListener(
                                onSafeClick = ModifyClickListener(
                                    item = contractItem,
                                    processOtherButton = modify
                                )
                            )
                            // LinearLayout.LayoutParams extends MarginLayoutParams, so the cast in
                            // the margin step below succeeds.
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // Every item except the last gets a layout_margin_15 bottom gap; with
                            // three matches, items 0 and 1 get it and item 2 does not.
                            if (i != updates.lastIndex) {
                                (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                                    0,
                                    0,
                                    0,
                                    fragment.resources.getDimension(R.dimen.layout_margin_15).toInt()
                                )
                                // Assigning the same object again makes the view pick up the
                                // margin change.
                                layoutParams = this.layoutParams
                            }
                            fragment.multiContractBlock?.addView(this)
                        }
                    }

                    // Analytics
                    AnalyticsTracker.trackState(
                        when (fragment.updateType) {
                            // MODIF_COORDONNEES falls to the else branches here, so both the page
                            // name and the label are sent as empty strings.
                            FromSoldeNixUpdate.IBAN -> "page_etape_4_confirmation_changement_IBAN_TIP"
                            FromSoldeNixUpdate.IBAN_PRELEV -> "page_etape_4_confirmation_changement_IBAN_prel"
                            FromSoldeNixUpdate.PRELEV -> "page_etape_4_confirmation_prelevement"
                            else -> ""
                        },
                        "push_prelevement_autre_contrat",
                        when (fragment.updateType) {
                            FromSoldeNixUpdate.IBAN -> "confirmation changement IBAN TIP"
                            FromSoldeNixUpdate.IBAN_PRELEV -> "confirmation changement IBAN prel"
                            FromSoldeNixUpdate.PRELEV -> "confirmation_prelevement"
                            else -> ""
                        },
                        "mode_de_paiement"
                    )
                }
            }
            is ApiResult2.Failure -> fragment.changeAnotherBlock?.visibility = View.GONE
        }
    }

}
