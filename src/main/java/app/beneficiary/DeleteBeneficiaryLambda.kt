/*
 * Deletes one beneficiary from a contract and stores the network result in the view model's state.
 * The body is a JSON array with a single BeneficiaryDeleteRequest, sent as UTF-8 JSON through
 * DeleteOfferLambda. The manager runs that call and wraps it as a generic network response.
 */
package app.beneficiary

import app.contract.DeleteOfferLambda
import app.net2.ApiUtils.json
import com.orange.care.o2.model.o2.BeneficiaryDeleteRequest
import kotlinx.serialization.builtins.ListSerializer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Delete a beneficiary for the given contract.
 */
class DeleteBeneficiaryLambda(
    val viewModel: DiscountRemoveViewModel,
    val contractId: String,
    val beneficiaryId: String
) {

    suspend fun invoke() {

        // The manager's result replaces the state value, and DeleteOfferLambda gets that same
        // manager with the contract id and body.
        viewModel.state.value = viewModel.manager.getGenericNetworkResponse(call =
            DeleteOfferLambda(viewModel.manager, contractId,
            mutableListOf(
                BeneficiaryDeleteRequest(
                    "MO_IM_METRO",
                    beneficiaryId
                )
            ).run {
                // ListSerializer makes the body a JSON array even though it holds only the one
                // request.
                json.encodeToString(
                    ListSerializer(
                        BeneficiaryDeleteRequest.serializer()
                    ),
                    this

                )
            }
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        )
    }
}
