/*
 * Sends the given PortfolioUnlock to the unlock repository and sets the view model's unlockResult.
 * The repository is built on first use and kept in a file-level holder, so later tasks reuse it.
 */
package app.portfolio.otp

import app.billing.ApiClientFactory
import com.orange.care.portfolio.model.PortfolioUnlock
import app.navigation.links.AppConfig
import app.portfolio.PortfolioUnlockRepository
import session.AppSession

class UnlockPortfolioTask(
    private val viewModel: PortfolioViewModel,
    private val pin: PortfolioUnlock
) {
    suspend fun execute() {
        val unlockResultLiveData = viewModel.unlockResult
        if (AppSession.portfolioUnlockRepository == null) {
            // AppSession.context must be set before the first unlock, or this line throws.
            val context = AppSession.context!!
            AppSession.portfolioUnlockRepository =
                PortfolioUnlockRepository(context, ApiClientFactory(context, AppConfig.baseUrl, true))
        }
        unlockResultLiveData.value = AppSession.portfolioUnlockRepository!!.unlockPortfolio(pin)
    }
}

/**
 * Extension properties have no backing field, so the value lives here, shared by every AppSession
 * receiver.
 */
private var portfolioUnlockRepositoryHolder: PortfolioUnlockRepository? = null

/** The portfolio unlock API, created by its first user (the unlock task). */
var AppSession.portfolioUnlockRepository: PortfolioUnlockRepository?
    get() = portfolioUnlockRepositoryHolder
    set(value) {
        // Setting null makes the next unlock task build a new repository.
        portfolioUnlockRepositoryHolder = value
    }
