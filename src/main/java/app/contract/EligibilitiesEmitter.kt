/*
 * Emits the OfferManager's already loaded eligibilities into a flow as one success result.
 */
package app.contract

import com.orange.care.o2.model.o2.Eligibilities
import app.appointment.model.ApiResult2
import kotlinx.coroutines.flow.FlowCollector

internal class EligibilitiesEmitter(private val owner: OfferManager) :
  suspend (FlowCollector<ApiResult2<Eligibilities>>) -> Unit {
  override suspend operator fun invoke(value: FlowCollector<ApiResult2<Eligibilities>>) {
    // Throws if eligibilities has not been set yet.
    val j = owner.eligibilities!!
    value.emit(ApiResult2.Success(j))
  }
}
