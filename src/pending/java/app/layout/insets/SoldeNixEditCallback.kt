package app.layout.insets

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.compose.ui.layout.v_2
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.care.soldenix.ui.edit.CancelClickListener
import payment.ui.SoldeNixTypeFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1RadioButtonList
import io.didomi.sdk.ip_2
import app.appointment.model.ApiResult2 as Resource
import session.PaymentMeanSession
import androidx.compose.ui.unit.LayoutDirection
import unit.OffsetMath

/**
 * kind 0 treats target as a v_2 and p1 as its placement scope; any other kind treats target as the
 * fragment and p1 as a Resource.
 */
class SoldeNixEditCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val layoutCoordinates = target as v_2
                p1 as v_2.a_2
                // Left-to-right, or p1.k() of zero, places at offset 0 with no mirroring.
                if (p1.f() == LayoutDirection.Ltr || p1.k() == 0) {
                    v_2.a_2.b(p1, layoutCoordinates)
                    layoutCoordinates.h0(OffsetMath.add(0L, layoutCoordinates.e), 0.0f, null)
                } else {
                    // Mirrored placement for right-to-left parents
                    val x = p1.k() - layoutCoordinates.a_7
                    val y = 0
                    v_2.a_2.b(p1, layoutCoordinates)
                    layoutCoordinates.h0(
                        OffsetMath.add(((x - y).toLong() shl 32) or (y.toLong() and 0xffffffffL), layoutCoordinates.e),
                        0.0f,
                        null
                    )
                }
                Unit
            }

            else -> {
                val fragment = target as SoldeNixTypeFragment
                // Hides content while loading.
                if (p1 is Resource.Loading) {
                    fragment.setContentShown(false, true)
                } else if (p1 is Resource.Success<*>) {
                    val contractData = p1.data as SoldeNixContract?
                    if (fragment.mainLayout == null) {
                        fragment.setContentView(R.layout.payment_mean_edit_filter_type_fragment)
                        val view2 = fragment.contentView
                        fragment.mainLayout =
                            view2.findViewById<LinearLayout>(R.id.payment_mean_edit_filter_type_fragment_ll_main)
                        fragment.validateButton = view2.findViewById<Button>(R.id.bt_validate)
                        fragment.cancelButton = view2.findViewById<Button>(R.id.bt_cancel)
                        val onSelectionListener = fragment.RadioClickListener()
                        fragment.prelevementList =
                            fragment.contentView.findViewById<Ob1RadioButtonList>(R.id.payment_mean_edit_filter_type_fragment_orb_prelevement)
                        fragment.nonDomicilieList =
                            fragment.contentView.findViewById<Ob1RadioButtonList>(R.id.payment_mean_edit_filter_type_fragment_orb_nonDomicilie)
                        fragment.tipList =
                            fragment.contentView.findViewById<Ob1RadioButtonList>(R.id.payment_mean_edit_filter_type_fragment_orb_tip)
                        fragment.prelevementList!!.setOnClickListener(onSelectionListener)
                        fragment.nonDomicilieList!!.setOnClickListener(onSelectionListener)
                        fragment.tipList!!.setOnClickListener(onSelectionListener)
                        fragment.validateButton!!.setOnClickListener(ip_2(fragment, 1))
                        fragment.cancelButton!!.setOnClickListener(CancelClickListener(fragment))
                    }
                    // A null contract or null eligibility leaves the content hidden, because
                    // setContentShown is only reached inside this branch.
                    if (contractData?.eligibility != null) {
                        val eligibility = contractData.eligibility!!
                        val prelevement = MeanProcess.PRELEVEMENT
                        if (eligibility.contains(prelevement)) {
                            fragment.prelevementList!!.visibility = View.VISIBLE
                            val contractData2 = PaymentMeanSession.forContract(fragment.contractId).selection
                            // Direct debit is preselected when chosen or when nothing is known yet
                            if (contractData2?.meanProcess === prelevement ||
                                PaymentMeanSession.forContract(fragment.contractId).selection?.meanProcess === MeanProcess.UNKNOWN
                            ) {
                                // Each branch checks one list and unchecks the other two, so at
                                // most one stays checked.
                                fragment.prelevementList!!.checked = true
                                fragment.nonDomicilieList!!.checked = false
                                fragment.tipList!!.checked = false
                            }
                        } else {
                            fragment.prelevementList!!.visibility = View.GONE
                        }
                        // The blocks run in a fixed order. A later match overrides an earlier one,
                        // so tip wins over direct debit when the selection is UNKNOWN and direct
                        // debit is ineligible.
                        val eligibility2 = contractData.eligibility!!
                        val nonDomicilie = MeanProcess.NON_DOMICILIE
                        if (eligibility2.contains(nonDomicilie)) {
                            fragment.nonDomicilieList!!.visibility = View.VISIBLE
                            val contractData3 = PaymentMeanSession.forContract(fragment.contractId).selection
                            if (contractData3?.meanProcess === nonDomicilie) {
                                fragment.prelevementList!!.checked = false
                                fragment.nonDomicilieList!!.checked = true
                                fragment.tipList!!.checked = false
                            }
                        } else {
                            fragment.nonDomicilieList!!.visibility = View.GONE
                        }
                        val eligibility3 = contractData.eligibility!!
                        val tip = MeanProcess.TIP
                        if (eligibility3.contains(tip)) {
                            fragment.tipList!!.visibility = View.VISIBLE
                            val contractData4 = PaymentMeanSession.forContract(fragment.contractId).selection
                            if (contractData4?.meanProcess === tip) {
                                fragment.prelevementList!!.checked = false
                                fragment.nonDomicilieList!!.checked = false
                                fragment.tipList!!.checked = true
                            }
                        } else {
                            fragment.tipList!!.visibility = View.GONE
                        }
                        // Content is shown only after every list's visibility and check state is
                        // set.
                        fragment.setContentShown(true, true)
                    }
                } else if (p1 is Resource.Failure) {
                    p1.error.message
                    // The generic error replaces the content only before the edit layout has ever
                    // been inflated. A failure after a success keeps the existing form.
                    if (fragment.mainLayout == null) {
                        fragment.setContentLayout(R.layout.fragment_generic_error)
                        fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                            .apply {
                                setTitleOrGenericMessage(null)
                                setDescriptionOrGenericMessage(null)
                            }
                        fragment.setContentShown(true, true)
                    }
                } else {
                    // Any Resource other than Loading, Success or Failure throws.
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
        }
    }
}
