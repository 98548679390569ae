/*
 * Sends a JSON request body with the dismiss flag set to true through the equipment manager cached
 * for the view model's customer and contract. The response from getGenericNetworkResponse is not
 * used.
 */
package app.restart

import app.equipment.EquipmentCache
import app.net2.ApiUtils
import com.orange.care.equipment.manager.ContractRequestLambda
import com.orange.care.equipment.model.DismissLBTrailRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class DismissElbedexTrailLambda(
    private val viewModel: EquipmentViewModel
) {
    public suspend operator fun invoke() {
        val customerId = viewModel.customerId
        // contractId must be set before invoking or this throws; customerId is passed to
        // getManager as it stands, even when null.
        val contractId = viewModel.contractId!!
        val manager = EquipmentCache.getManager(customerId, contractId)
        val dismissRequestBody = DismissLBTrailRequestBody(true)
        val requestString = ApiUtils.json.encodeToString(DismissLBTrailRequestBody.serializer(), dismissRequestBody)
        val body = requestString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())


        manager.getGenericNetworkResponse(
            call = ContractRequestLambda(manager, body)::invoke
        )
    }
}
