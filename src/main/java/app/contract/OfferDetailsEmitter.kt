/*
 * Emits the OfferManager's loaded offer details into a flow as one success result.
 */
package app.contract

import com.orange.care.o2.model.o2.details.LanmeZoDetails
import app.appointment.model.ApiResult2
import kotlinx.coroutines.flow.FlowCollector

internal class OfferDetailsEmitter(private val owner: OfferManager) :
  suspend (FlowCollector<ApiResult2<LanmeZoDetails>>) -> Unit {
  override suspend operator fun invoke(item: FlowCollector<ApiResult2<LanmeZoDetails>>) {
    // Throws if offerDetails has not been set yet.
    val f = owner.offerDetails!!
    item.emit(ApiResult2.Success(f))
  }
}
