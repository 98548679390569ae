/*
 * Runs one of two unrelated jobs picked by the selector, using three captured objects whose types
 * depend on that choice. Selector 0 treats them as an appointment, an analytics extras map and an
 * activity: it logs the move tap and starts the update screen for a result. Any other selector
 * treats them as a connection manager, a database builder and a name: it opens a connection,
 * prepares it and returns that connection instead of Unit.
 */
package app.appointment;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import analytics4.AnalyticsTracker;
import app.database.DatabaseConnection;
import app.database.SQLiteDriverUtil;
import app.kernel.ConnectionManager;
import app.kernel.RoomConfiguration;
import app.kernel.RoomDatabaseHelper;

import com.orange.care.account.ui.appointment.update.AppointmentUpdateActivity;
import com.orange.care.rdv.model.appointment.AppointmentGetResponse;
import com.orange.care.rdv.model.appointment.AppointmentNatureType;
import com.orange.care.rdv.model.appointment.AppointmentType;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppointmentUpdateTask implements Function0 {
    public final int selector;
    public final Object subject;
    public final Object details;
    public final Object target;

    public AppointmentUpdateTask(Object obj, int i, Object details, Object target) {
        this.selector = i;
        this.subject = obj;
        this.details = details;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        Object target = this.target;
        Object details = this.details;
        Object subject = this.subject;
        boolean isStore = true;
        switch (i) {
            case 0:
                AppointmentGetResponse appointmentGetResponse = (AppointmentGetResponse) subject;
                HashMap hashMap = (HashMap) details;
                FragmentActivity activity = (FragmentActivity) target;
                AnalyticsTracker.TrackerCompanion companion = AnalyticsTracker.Companion;
                // The appointment is used without a null check, so selector 0 needs a non-null
                // one; the label embeds its state, for example "rdv_1_gestion_du_rendez_vous-X"
                // for a state of "X".
                AnalyticsTracker.track(416, "gestion_rendez_vous", "Déplacer le rendez-vous", "rdv_1_gestion_du_rendez_vous-" + appointmentGetResponse.getState(), "modifier_le_rendez_vous_rdv", appointmentGetResponse.getCid(), null, hashMap);
                if (activity != null) {
                    int requestCode = AppointmentUpdateActivity.REQUEST_CODE;
                    String id = appointmentGetResponse.getId();
                    AppointmentType appointmentType = appointmentGetResponse.getAppointmentType();
                    // isStore starts true and stays true only when the nature is STORE; a missing
                    // type or nature counts as not a store, so the flag becomes false.
                    if ((appointmentType != null ? appointmentType.getNature() : null) != AppointmentNatureType.STORE) {
                        isStore = false;
                    }
                    Intent intent = new Intent(activity, (Class<?>) AppointmentUpdateActivity.class);
                    if (id != null) {
                        intent.putExtra("rdvId", id);
                    }
                    intent.putExtra("isStore", isStore);
                    activity.startActivityForResult(intent, 111);
                    break;
                }
                break;
            default:
                // Opens a connection; configures it on first use, otherwise applies the open-time settings.
                ConnectionManager connectionManager = (ConnectionManager) subject;
                RoomDatabaseHelper.RoomDatabaseBuilder roomDatabaseBuilder = (RoomDatabaseHelper.RoomDatabaseBuilder) details;
                String str = (String) target;
                // The check runs before open is called, so a nested request made while configure
                // is in progress fails without opening a second connection.
                if (connectionManager.isInitializing) {
                    throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                }
                DatabaseConnection open = roomDatabaseBuilder.connectionFactory.open(str);
                if (!connectionManager.isInitialized) {
                    try {
                        // The flag is raised only around configure and cleared in finally, so an
                        // exception thrown there still lets later opens proceed.
                        connectionManager.isInitializing = true;
                        RoomDatabaseHelper.configure(connectionManager, open);
                    } finally {
                        connectionManager.isInitializing = false;
                    }
                } else {
                    // Reopened connections get synchronous NORMAL under write-ahead logging and
                    // FULL in any other journal mode; the configured hook and then the open
                    // callbacks run on them in that order.
                    if (connectionManager.getConfiguration().journalMode == RoomConfiguration.JournalMode.WRITE_AHEAD_LOGGING) {
                        SQLiteDriverUtil.execute(open, "PRAGMA synchronous = NORMAL");
                    } else {
                        SQLiteDriverUtil.execute(open, "PRAGMA synchronous = FULL");
                    }
                    RoomDatabaseHelper.onConfigured(open);
                    connectionManager.callbacks.onOpen(open);
                }
                return open;
        }
        return Unit.INSTANCE;
    }
}
