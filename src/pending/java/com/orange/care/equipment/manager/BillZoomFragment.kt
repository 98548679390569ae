/*
 * Emits equipment already held as a Success into a LiveData builder scope, with no network call.
 */
package com.orange.care.equipment.manager

import androidx.lifecycle.LiveDataScope
import app.appointment.model.ApiResult2
import com.orange.care.equipment.model.Equipment

internal class BillZoomFragment(private val equipment: Equipment) {
	suspend operator fun invoke(scope: LiveDataScope<ApiResult2<*>>) {
		scope.emit(ApiResult2.Success(equipment))
	}
}
