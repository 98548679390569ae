/*
 * Wraps the captured parameters as a single Success result and emits it to the collector, with no
 * loading or error state.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.WifiParameters
import kotlinx.coroutines.flow.FlowCollector
import app.appointment.model.ApiResult2

class WifiParametersFlowLambda(private val parameters: WifiParameters) {
    suspend operator fun invoke(emit: FlowCollector<ApiResult2<WifiParameters>>) {
        emit.emit(ApiResult2.Success(parameters))
    }
}
