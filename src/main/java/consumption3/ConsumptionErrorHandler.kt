/*
 * Reacts to the results of a consumption fetch, and only failures do anything. A failure turns its
 * cause into an error consumption on the repository, then posts a ContractRequest event for the
 * repository's contract. ConsumptionRepository.refreshConsumption attaches this handler to its
 * LiveData.
 */
package consumption3

import app.annotation.Events
import com.orange.care.conso.model.Consumption
import com.orange.care.core.model.erable.Error
import com.orange.care.core.model.erable.ErrorMessages
import app.contract2.ContractRequest
import app.billing.ErableException
import app.appointment.model.ApiResult2

// On failure, stores a generic error consumption if none is loaded yet, then notifies listeners
class ConsumptionErrorHandler(private val repository: ConsumptionRepository) : (ApiResult2<Consumption>) -> Unit {

    override fun invoke(result: ApiResult2<Consumption>) {
        when (result) {
            is ApiResult2.Empty, ApiResult2.Loading -> {
            }
            is ApiResult2.Success -> {
            }
            is ApiResult2.Failure -> {
                val throwable: Exception = result.cause
                // Only an ErableException carries a server Error; any other exception falls
                // through to the generic message and code 500 below.
                val error: Error? = if (throwable is ErableException) throwable.error else null
                // A consumption that is already loaded is left as it is, so a failed refresh does
                // not replace data already held.
                if (repository.consumption == null) {
                    val consumption = Consumption()
                    if (error == null) {
                        consumption.error = Error().apply {
                            messages = ErrorMessages().apply {
                                long = null
                                short = repository.errorMessage
                            }
                            code = repository.errorCode
                        }
                    } else {
                        consumption.error = error
                    }
                    repository.consumption = consumption
                }
                // Posted on every failure, whether or not a consumption was stored.
                Events.post(ContractRequest(repository.contractId))
            }
        }
    }
}
