/*
 * Adapts several callbacks to one Function1 object chosen by an integer type code, with target as
 * the receiver and the single argument as the event. Code 0 forwards layout coordinates to
 * onTextFieldBoundsChanged along with a MutableState<Rect>. Code 1 opens PremiumConditionsActivity
 * from a premium fragment, and every other code handles an ApiResult2 for BillPaymentFragment. The
 * target and argument must match the code, or the cast throws ClassCastException.
 */
package com.orange.care.djingo.screens

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import app.appointment.model.ApiResult2
import app.bill.payment.BillPaymentFragment
import com.orange.care.account.ui.premium.PremiumConditionsActivity
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import app.carrier.NetworkUtils
import app.billing.ErableException
import premium.PremiumServicesFragment as PremiumFragment

class ScreenEventHandler(val target: Any, val type: Int) :
	Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? =
		when (type) {
			0 -> onTextFieldBoundsChanged(target as MutableState<Rect>, p1 as LayoutCoordinates)
			1 -> {
				target as PremiumFragment
				val it = p1 as View
				target.startActivity(Intent(target.requireActivity(), PremiumConditionsActivity::class.java))
				Unit
			}

			else -> {
				target as BillPaymentFragment
				val it = p1 as ApiResult2<*>
				// Empty and unlisted results leave the screen unchanged. Success passes its data
				// to showBills as BillsAndPayment, and that cast throws if the data has another
				// type.
				when (it) {
					is ApiResult2.Empty -> {}
					is ApiResult2.Failure -> {
						// Both texts stay null unless the cause is an ErableException. Online,
						// with userMessage set and userSubMessage null, the title is that message
						// and the description is bill_generic_error.
						var title: String? = null
						var description: String? = null
						val cause = it.cause
						if (cause is ErableException) {
							title = cause.userMessage
							description = cause.userSubMessage
						}
						// The error layout is set first, then the feedback view is looked up by id
						// in the fragment view. The texts chosen below go into that view's title
						// and description fields.
						target.setContentView(R.layout.fragment_generic_error)
						val view =
							target.requireView()
								.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
						val defaultTitle = target.getString(R.string.bill_error_title)
						// A null or empty ErableException message falls back to the generic bill
						// title.
						title =
							if (TextUtils.isEmpty(title)) defaultTitle
							else title

						val defaultDescription = target.getString(R.string.bill_generic_error)
						// When offline, the network texts replace both title and description,
						// including any ErableException messages.
						if (NetworkUtils.isNetworkConnected(target.activity).not()) {
							title = target.getString(R.string.bill_error_title_network_unreacheable)
							description = target.getString(R.string.bill_error_content_unreacheable)
						} else {
							description =
								if (TextUtils.isEmpty(description)) defaultDescription
								else description
						}
						view.tvTitle.text = title
						view.tvSimpleDescription.text = description
					}

					is ApiResult2.Success<*> -> target.showBills(it.data as BillsAndPayment)
					else -> {}
				}
				Unit
			}
		}
}
