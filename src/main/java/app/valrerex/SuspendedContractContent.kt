/*
 * Chooses the body of the offer screen from the contract's suspension reason. With no reason it
 * shows the navigable offer content, using the fragment's view model, contract id and change-offer
 * flag. Theft or loss shows a warning message with the formatted public number and no click
 * action. Non-payment shows a tappable error message that opens the top-packages marketing link
 * through the fragment. Each suspended branch puts a spacer below its message and sends an
 * analytics click event tagged with the contract id.
 */
package app.valrerex

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.orange.care.dashboard.model.DashboardSuspendedReason
import com.orange.care.portfolio.model.ContractItem
import com.orange.ob1.compose.components.OB1RelationalPush
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.getOB1Dimens
import app.util5.AppUtils
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import semantics.withTag

class SuspendedContractContent(
  val contract: ContractItem?,
  val fragment: OfferFragment,
  val navController: NavHostController,
) {
  /**
   * Calling this instance with padding renders the branch; the padding value is not used.
   */
  @Composable
  operator fun invoke(paddingValues: PaddingValues) {
    // The safe calls send a null contract, a null telco and a null reason to the same branch.
    when (contract?.telco?.suspendedReason) {
      // An absent contract id is passed on as an empty string.
      null -> OfferNavHost(
        navController = navController,
        lanmeZoVM = fragment.viewModel,
        cid = fragment.contractId ?: "",
        useChangeOfferLink = fragment.changeOfferLink
      )

      DashboardSuspendedReason.THEFT, DashboardSuspendedReason.LOSS -> {
        OB1RelationalPush(
          modifier = Modifier
            .fillMaxWidth()
            .padding(getOB1Dimens().padding15)
            .withTag("theft_messageView"),
          state = State.WARNING,
          title = "Votre ligne ${AppUtils.formatPhoneNumber(contract?.telco?.publicNumber)} est suspendue",
          label = "Pour gérer ce contrat, rendez-vous dans votre espace client myaccount.example depuis un ordinateur."
        )
        Spacer(Modifier.height(getOB1Dimens().padding30))
        // This call sits in the composable body, so it runs each time this branch recomposes, not
        // only once.
        AnalyticsTracker.customClic(
          440,
          "hp_rubrique",
          "offreoptions_suspendu_volperte",
          "offre_options",
          contractId = fragment.contractId
        )
      }

      DashboardSuspendedReason.NONPAYMENT -> {
        // The click goes through fragment.onLinkClick, which adds the fragment's contract id to
        // the in-app link.
        OB1RelationalPush(
          modifier = Modifier
            .fillMaxWidth()
            .padding(getOB1Dimens().padding15)
            .withTag("nonpayment_messageView"),
          showChevron = true,
          state = State.ERROR,
          title = "Vos services sont suspendus pour impayé",
          label = "Régularisez au plus vite ou découvrez nos solutions pour rétablir vos services.",
          onClick = { fragment.onLinkClick(LinkRoot.MARKETING_TOP_PACKAGES) }
        )
        Spacer(Modifier.height(getOB1Dimens().padding30))
        // The marketing page id depends on the same theme flag that chooses the webview URLs in
        // OfferFragment.
        AnalyticsTracker.customClic(
          312,
          "information",
          "suspendu_impaye",
          "suspension",
          contractId = fragment.contractId,
          marketingPageId = if (UrlResolver.useSoshTheme) "pzxNkecu" else "DcVskJWZ"
        )
      }
    }
  }
}
