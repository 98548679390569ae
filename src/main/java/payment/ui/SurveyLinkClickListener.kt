package payment.ui

import android.view.View
import com.orange.care.core.model.Survey
import com.orange.care.core.ui.link.LinkOpener
import util.StringUtils

internal class SurveyLinkClickListener(
    private val survey: Survey,
    private val fragment: SoldeNixConfirmFragment
) : (View) -> Unit {
    /**
     * Requires the fragment to be attached, since requireContext throws otherwise.
     */
    override fun invoke(it: View) {
        // The contract id is passed as the contract and is also appended to "/param-f/" to build the
        // tracked detail.
        LinkOpener(survey.link).open(
            fragment.requireContext(),
            "push",
            label = "Continuer",
            detail = StringUtils.concat("/param-f/", fragment.contractId),
            contractId = fragment.contractId
        )

    }

}
