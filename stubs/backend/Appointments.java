/*
 * Stand-in for the appointment server (appointment/network/AppointmentApi.kt, base AppConfig.appointmentUrl):
 * changes to a booked appointment. The account's appointments are its list document "api/appointments"
 * (GET of the list and of one appointment, DELETE of one, are the document store's); the free slots and
 * reasons are plain documents.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class Appointments implements Backend.Endpoints {
    private static final String LIST = "api/appointments";

    @Override
    public void register(Backend backend) {
        backend.on("PUT", LIST + "/{id}", call -> update(backend, call));
    }

    /**
     * A slot, contact or comment update ({slot} / {relatedParty, notificationReminder} / {noteCustomer}, with
     * the appointment's natureAppointmentType and phoneContact naming it): the fields given replace the
     * appointment's; the answer is the appointment as it now is.
     */
    private static Reply update(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonElement list = backend.read(call.user, LIST);
        if (list == null || !list.isJsonArray()) return Reply.error(404, 0, "not found");
        JsonArray items = list.getAsJsonArray();
        for (JsonElement item : items) {
            JsonObject appointment = item.getAsJsonObject();
            if (!call.param("id").equals(appointment.get("id").getAsString())) continue;
            for (Map.Entry<String, JsonElement> field : call.json().getAsJsonObject().entrySet()) {
                if (field.getKey().equals("natureAppointmentType") || field.getKey().equals("phoneContact")) continue;
                appointment.add(field.getKey(), field.getValue());
            }
            backend.write(call.user, LIST, items);
            return Reply.json(200, appointment);
        }
        return Reply.error(404, 0, "not found");
    }
}
