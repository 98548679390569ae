/*
 * Chooses one of three network lambdas according to which parameters are null. It runs that lambda
 * through the manager's performGetOperation and assigns the returned LiveData to
 * viewModel.daySlots.
 */
package appointment2

import androidx.lifecycle.MutableLiveData
import app.account.AppointmentModule
import com.orange.care.account.business.appointment.BookSlotLambda
import com.orange.care.account.business.appointment.CreateAppointmentLambda
import com.orange.care.account.business.appointment.SubmitAppointmentLambda
import app.appointment.model.ApiResult2 as Resource
import com.orange.care.rdv.model.appointment.DaySlot

suspend fun loadSlots(viewModel: AppointmentBookingViewModel, operatorCode: String?, daysWanted: Int?, geographicReferenceIds: String?, professionalReferenceId: String?, searchUnit: String?, ubiCode: String?, DAY_SLOT_PARAM_ZONED_START_DATE_TIME: String?, DAY_SLOT_PARAM_ZONED_END_DATE_TIME: String?, DAY_SLOT_PARAM_DAYPARTS: String?, DAY_SLOT_PARAM_PROSTACLE_SLOTS_PER_PAYSLOT: String?, label: String?, planningUnitRef: String?) {
	val manager = AppointmentModule.getManager()
	// When searchUnit and planningUnitRef are both null, label decides the call: BookSlotLambda if
	// label is present, CreateAppointmentLambda if not. Otherwise SubmitAppointmentLambda runs
	// whatever label is, so searchUnit = null, planningUnitRef = "X" and label = "Y" goes to
	// SubmitAppointmentLambda.
	val result = if (searchUnit == null && planningUnitRef == null) {
		if (label != null) {
			manager.performGetOperation(
					networkCall = BookSlotLambda(manager, operatorCode, label, daysWanted, geographicReferenceIds, professionalReferenceId)::invoke)
		} else {
			manager.performGetOperation(
					networkCall = CreateAppointmentLambda(manager, daysWanted, professionalReferenceId, DAY_SLOT_PARAM_ZONED_END_DATE_TIME, DAY_SLOT_PARAM_DAYPARTS, DAY_SLOT_PARAM_PROSTACLE_SLOTS_PER_PAYSLOT, operatorCode)::invoke)
		}
	} else {
		manager.performGetOperation(
				networkCall = SubmitAppointmentLambda(manager, DAY_SLOT_PARAM_ZONED_START_DATE_TIME, professionalReferenceId, planningUnitRef, geographicReferenceIds, searchUnit, ubiCode, operatorCode)::invoke)
	}
	// Replaces the daySlots object as a whole rather than setting its value; the generic type in
	// the cast is not checked at runtime.
	viewModel.daySlots = result as MutableLiveData<Resource<ArrayList<DaySlot>>>
}
