package app.appointment

import analytics4.AnalyticsTracker
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import app.appointment.model.ApiResult2
import app.appointments.AppointmentTextFormatter
import app.util5.AppUtils
import app.util5.DateUtils2
import app.ui.status.showError
import app.ui.status.showLoadingIndicator
import app.ui7.AppointmentViewModel
import com.orange.care.account.ui.appointment.popup.AppointmentPopupActivity
import com.orange.care.account.ui.appointment.update.AppointmentUpdateActivity
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import androidx.compose.ui.res.stringResource
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.components.OB1OBodyBoldLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.ui.theme.OB1Dimens
import java.text.DateFormat

/**
 * The appointment screen for the state of its load ([AppointmentViewModel.appointment]): the
 * loading indicator until a result arrives, the error screen on failure, the appointment once
 * received with the actions it allows. [id] and [type] are the appointment's id and nature as the screen was opened with.
 */
@Composable
fun renderResourceState(
    result: ApiResult2<*>,
    activity: FragmentActivity?,
    viewModel: AppointmentViewModel,
    id: String?,
    type: String?,
) {
    when (result) {
        is ApiResult2.Empty, is ApiResult2.Loading -> showLoadingIndicator()
        is ApiResult2.Failure -> showError(result.cause)
        is ApiResult2.Success -> renderAppointment(result.data as AppointmentGetResponse, activity)
    }
}

/**
 * The appointment: its title, its date and duration, where (the store for a store appointment,
 * with the procuration link; the number called for a phone one, with the call's status; the tips
 * of a video one), its reasons, the customer's notes and the documents to bring.
 */
@Composable
fun renderAppointment(appointment: AppointmentGetResponse, activity: FragmentActivity?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(OB1Dimens.padding15)
    ) {
        appointment.appointmentType?.context?.title?.let { OB1SubTitleBarLabel(text = it) }
        appointment.slot?.startDate?.let {
            OB1OBodyBoldLabel(text = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(DateUtils2.parseDate(it)))
        }
        renderDuration(appointment)
        Spacer(Modifier.height(OB1Dimens.padding15))
        when (appointment.appointmentType?.nature) {
            AppointmentNatureType.STORE -> renderStoreInfo(appointment)
            else -> renderContactInfo(appointment)
        }
        if (appointment.isStore) renderPowerOfAttorney(appointment, activity)
        if (appointment.isPhone) renderStatusMessage(appointment, activity)
        if (appointment.isVisio) renderVisioTips(appointment)
        renderReasonAndComment(appointment)
        renderDocuments(appointment, activity)
        renderActions(appointment, activity)
    }
}

/** How long the appointment lasts: its reason's duration in minutes. */
@Composable
fun renderDuration(appointment: AppointmentGetResponse) {
    appointment.relatedReasons?.firstOrNull()?.duration?.let { OB1OBodyLabel(text = stringResource(R.string.appointment_time_en, it)) }
}

/** The store of a store appointment: its name, address, postal code and town. */
@Composable
fun renderStoreInfo(appointment: AppointmentGetResponse) {
    appointment.appointmentStore?.let { store ->
        store.name?.let { OB1OBodyBoldLabel(text = it) }
        store.address?.let { OB1OBodyLabel(text = it) }
        listOfNotNull(store.postalCode, store.locality).takeIf { it.isNotEmpty() }?.let {
            OB1OBodyLabel(text = it.joinToString(" "))
        }
    }
}

/** The number called for a phone appointment. */
@Composable
fun renderContactInfo(appointment: AppointmentGetResponse) {
    appointment.appointmentParty?.phoneContact?.let { AppUtils.formatPhoneNumber(it) }?.let { OB1OBodyLabel(text = it) }
}

/** For a store visit, the link to the procuration popup (someone may come with the customer's procuration). */
@Composable
fun renderPowerOfAttorney(appointment: AppointmentGetResponse, activity: FragmentActivity?) {
    activity ?: return
    Spacer(Modifier.height(OB1Dimens.padding15))
    OB1TextLink(text = stringResource(R.string.understand_procuration_btn_title), underline = true, onClick = {
        activity.startActivity(Intent(activity, AppointmentPopupActivity::class.java))
    })
}

/** Where the call of a phone appointment stands, in the words of its nature (callback, seller or team). */
@Composable
fun renderStatusMessage(appointment: AppointmentGetResponse, activity: FragmentActivity?) {
    activity ?: return
    when (appointment.appointmentType?.nature) {
        AppointmentNatureType.CALLBACK -> AppointmentTextFormatter.getPhoneCallSummary(activity, appointment)
        AppointmentNatureType.PHONE_SELLER -> AppointmentTextFormatter.getSellerStatusText(activity, appointment)
        AppointmentNatureType.PHONE_TEAM -> AppointmentTextFormatter.getSellerStatusTextWithActor(activity, appointment)
        else -> null
    }?.takeIf { it.isNotEmpty() }?.let { OB1OBodyBoldLabel(text = it) }
}

/** A video appointment's tips: its link comes by e-mail, then the instructions of its type. */
@Composable
fun renderVisioTips(appointment: AppointmentGetResponse) {
    OB1OBodyLabel(text = stringResource(R.string.appointment_recap_visio_description))
    appointment.appointmentType?.context?.instructions?.forEach {
        Spacer(Modifier.height(OB1Dimens.padding15))
        OB1OBodyLabel(text = it)
    }
}

/** The documents to bring, each with its link when it has one. */
@Composable
fun renderDocuments(appointment: AppointmentGetResponse, activity: FragmentActivity?) {
    appointment.appointmentDocuments?.forEach { document ->
        document.text?.let {
            Spacer(Modifier.height(OB1Dimens.padding15))
            OB1OBodyLabel(text = it)
        }
        val link = document.link
        val textLink = document.textLink
        if (textLink != null && link != null && activity != null) {
            OB1TextLink(text = textLink, underline = true, onClick = { LinkOpener(link).open(activity) })
        }
    }
}

/** The appointment's reasons and the customer's notes. */
@Composable
fun renderReasonAndComment(appointment: AppointmentGetResponse) {
    appointment.relatedReasons?.mapNotNull { it.description }?.forEach {
        Spacer(Modifier.height(OB1Dimens.padding15))
        OB1OBodyLabel(text = it)
    }
    appointment.customerNotes?.forEach {
        Spacer(Modifier.height(OB1Dimens.padding15))
        OB1OBodyLabel(text = it)
    }
}

/**
 * What the server's controls allow on the appointment: move its slot (the slot screen), change the
 * contact details (the contact screen), change it (tracked; the update screen: the slot picker for a
 * store appointment, else its rows for the changes allowed: slot, comment, contact, store or reason;
 * its answer 112 to request 111 closes the view),
 * cancel it (the cancel screen, the seller's for a seller call).
 */
@Composable
fun renderActions(appointment: AppointmentGetResponse, activity: FragmentActivity?) {
    val controls = appointment.appointmentGetMasonControls ?: return
    val extras = HashMap<String, String>().apply { appointment.appointmentType?.nature?.let { put("canal_rdv", it.name) } }
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = OB1Dimens.padding15)) {
        if (controls.canModifySlots() && activity != null) {
            OB1Button(actionLabel = stringResource(R.string.appointment_view_bt_move), onClick = { OpenSlotUpdateAction(activity, activity, appointment).invoke() })
            Spacer(Modifier.height(OB1Dimens.padding15))
        }
        if (controls.canModifyContact() && activity != null) {
            OB1Button(actionLabel = stringResource(R.string.appointment_update_contact_title), onClick = { OpenContactUpdateAction(activity, appointment).invoke() })
            Spacer(Modifier.height(OB1Dimens.padding15))
        }
        if (controls.canUpdate() && activity != null) {
            OB1Button(actionLabel = stringResource(R.string.appointment_change_title), onClick = {
                AnalyticsTracker.track(416, "gestion_rendez_vous", "Déplacer le rendez-vous", "rdv_1_gestion_du_rendez_vous-" + appointment.state,
                    "modifier_le_rendez_vous_rdv", appointment.cid, null, extras)
                activity.startActivityForResult(Intent(activity, AppointmentUpdateActivity::class.java).putExtra("rdvId", appointment.id)
                    .putExtra("isStore", appointment.appointmentType?.nature == AppointmentNatureType.STORE), 111)
            })
            Spacer(Modifier.height(OB1Dimens.padding15))
        }
        if (controls.canCancel()) {
            OB1OutlinedButton(actionLabel = stringResource(R.string.appointment_bt_cancel_appointment), onClick = { CancelAppointmentAction(appointment, extras, activity).invoke() })
        }
    }
}
