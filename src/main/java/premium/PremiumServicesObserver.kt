/*
 * Reacts to identification results for the premium services screen. A success stores the response
 * on the fragment. It then either sends non-premium users to the account page and finishes the
 * activity, or binds the premium layout, images and click actions. A failure swaps in the generic
 * error layout, and any other result type leaves the screen unchanged.
 */
package premium

import android.view.View
import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.config4.UrlResolver
import app.util5.bind
import app.util5.toSpanned
import com.bumptech.glide.Glide
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.djingo.screens.ScreenEventHandler
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

class PremiumServicesObserver(val fragment: PremiumServicesFragment) :
		Function1<ApiResult2<IdentificationResponse>, Unit> {

	override fun invoke(result: ApiResult2<IdentificationResponse>) {
		when (result) {
			is ApiResult2.Success -> {
				val identificationResponse = result.data

				// A repeat of the stored response is ignored, so the screen is not bound twice;
				// while nothing is stored, no response counts as a repeat.
				if (fragment.identificationResponse != null && fragment.identificationResponse == identificationResponse) return

				fragment.identificationResponse = identificationResponse

				// The Sosh theme forces the non-premium path; otherwise only an explicit isPremium
				// of false does. For example, a missing identity gives null, and null == false is
				// false, so the premium screen is shown.
				val isNotPremiumAccount = UrlResolver.useSoshTheme or (identificationResponse?.identity?.isPremium == false)

				if (isNotPremiumAccount) {
					// user is not logged in premium account: open the account page
					Link(null, null, "compte", null, null, null, false, null, null)
							.run {
								LinkOpener(this).open(
										fragment.requireContext(),
										null,
										"hp_rubrique",
										null,
										"avantages_premium",
										null,
										null,
										null
								)
							}
					// close current screen
					fragment.requireActivity().finish()
				} else {
					val binding = fragment.binding

					fragment.setContentView(binding.root)
					fragment.requireActivity().title = fragment.getString(R.string.premium_services_title)

					val identification = fragment.identificationResponse

					// When offerName is null, the title keeps its visibility from the layout.
					if (identification?.identity?.premium?.offerName != null) {
						binding.listItem.tvTitle.visibility = View.VISIBLE
						identification.identity?.premium?.offerName.let {
							binding.listItem.tvTitle.text =
									fragment.resources.getString(R.string.premium_services_desc_offer, it).toSpanned()
						}
					}

					// The three thumbnails load from URLs held in string resources.
					Glide
							.with(fragment.requireContext())
							.load(fragment.getString(R.string.premium_services_assistance_pic_url))
							.into(binding.firstRow.smallImage)

					Glide
							.with(fragment.requireContext())
							.load(fragment.getString(R.string.premium_services_priority_pic_url))
							.into(binding.secondRow.smallImage)

					Glide
							.with(fragment.requireContext())
							.load(fragment.getString(R.string.premium_services_advices_pic_url))
							.into(binding.thirdRow.smallImage)

					binding.primaryButton.bind(AssistanceLinkAction(fragment))

					binding.secondButton.bind(ActionHandler(fragment, 0))

					binding.firstLink.bind(OpenPremiumActivityAction(fragment))

					binding.secondLink.bind { ScreenEventHandler(fragment, 1).invoke(it) }

					fragment.setContentShown(true, true)
				}
			}
			is ApiResult2.Failure -> {
				// Both messages are null unless the cause is an ErableException; the feedback view
				// is looked up only after the error layout replaces the content.
				val e = result.cause as? ErableException
				val message = e?.userMessage
				val submessage = e?.userSubMessage
				fragment.setContentView(R.layout.fragment_generic_error)
				val feedback: Ob1FeedbackView = fragment.requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
				feedback.setTitleOrGenericMessage(message)
				feedback.setDescriptionOrGenericMessage(submessage)
				fragment.setContentShown(true, true)
			}
			else -> {
				// do nothing
			}
		}
	}
}
