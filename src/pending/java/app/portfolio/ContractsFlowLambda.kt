/*
 * LiveData builder block that emits the given contracts once as ApiResult2.Success. Contracts
 * already in hand thus reach observers in the same wrapper that a network load uses.
 */
package app.portfolio

import androidx.lifecycle.LiveDataScope
import app.appointment.model.ApiResult2
import com.orange.care.portfolio.model.Contracts

class ContractsFlowLambda(private val contracts: Contracts): suspend (LiveDataScope<ApiResult2<Contracts>>) -> Unit {
    public override suspend operator fun invoke(collector: LiveDataScope<ApiResult2<Contracts>>): Unit {
        val success = ApiResult2.Success(contracts)
        val emitted = collector.emit(success)
        return emitted
    }
}
