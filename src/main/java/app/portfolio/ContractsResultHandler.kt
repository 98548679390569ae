/*
 * Routes an ApiResult2 into a ContractsViewModel. On Success it stores the data as Contracts and
 * posts a ContractsLoadedEvent; on Empty or Failure it changes nothing.
 */
package app.portfolio

import app.annotation.Events
import app.appointment.model.ApiResult2
import app.contract2.ContractsLoadedEvent
import com.orange.care.portfolio.model.Contracts

class ContractsResultHandler(private val viewModel: ContractsViewModel) {
    operator fun invoke(result: ApiResult2<*>?) {
        // A null result, or any other ApiResult2 subtype, reaches the else branch and throws
        // NoWhenBranchMatchedException.
        when (val result = result) {
            is ApiResult2.Empty -> Unit
            is ApiResult2.Success -> {
                // A payload that is not Contracts throws ClassCastException; a null payload passes
                // through as null.
                val data = result.data as Contracts?
                val loaded = data
                viewModel.contracts = loaded
                val event = ContractsLoadedEvent()
                val loadedEvent = event
                Events.post(loadedEvent)
            }
            is ApiResult2.Failure -> {
                // failures are not reported
                result.cause
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
