/*
 * Stand-in for the appointment server (appointment/network/AppointmentApi.kt, base AppConfig.appointmentUrl):
 * changes to a booked appointment and the context of a booking to come. The account's appointments are its list document "api/appointments"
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
        backend.on("POST", "api/appointmentIntent", call -> intent(backend, call));
        backend.on("POST", LIST, call -> book(backend, call));
        backend.on("GET", "api/visiteur/reasons", call -> reasons(backend, call));
    }

    /** The reasons (the document "api/visiteur/reasons") for the nature asked (natureAppointmentType), all without one. */
    private static Reply reasons(Backend backend, Call call) {
        JsonElement all = backend.read(call.user, "api/visiteur/reasons");
        if (all == null || !all.isJsonArray()) return Reply.error(404, 0, "not found");
        String nature = call.query.get("natureAppointmentType");
        JsonArray answer = new JsonArray();
        for (JsonElement reason : all.getAsJsonArray()) {
            JsonElement type = reason.getAsJsonObject().get("relatedAppointmentType");
            if (nature == null || type != null && nature.equals(type.getAsJsonObject().get("nature").getAsString())) answer.add(reason);
        }
        return Reply.json(200, answer);
    }

    /** A booking (the appointment as the app fills it): it gets an id and the state planned, joins the account's list and is answered. */
    private static Reply book(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonElement list = backend.read(call.user, LIST);
        JsonArray items = list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        JsonObject appointment = call.json().getAsJsonObject();
        appointment.addProperty("id", "rdv-" + (items.size() + 1) + "-" + Long.toString(System.currentTimeMillis(), 36));
        appointment.addProperty("state", "planned");
        items.add(appointment);
        backend.write(call.user, LIST, items);
        return Reply.json(201, appointment);
    }

    /**
     * The context of a booking to come ([{relatedAppointmentType, relatedExternalIds}]): for each intent naming
     * one of the account's contracts (external id CID), the intent with that contract's cid and its line, the
     * mobile number (ndMsisdn) of a mobile contract or the access number (ndSupport) of another; 201 when there
     * is something to book, 204 when no intent names a contract of the account.
     */
    private static Reply intent(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonElement portfolio = backend.read(call.user, Portfolio.PORTFOLIO);
        JsonArray answer = new JsonArray();
        for (JsonElement element : call.json().getAsJsonArray()) {
            JsonObject intent = element.getAsJsonObject();
            for (JsonElement id : intent.getAsJsonArray("relatedExternalIds")) {
                JsonObject externalId = id.getAsJsonObject();
                if (!"CID".equals(externalId.get("keyName").getAsString()) || portfolio == null) continue;
                for (JsonElement item : portfolio.getAsJsonObject().getAsJsonArray("contracts")) {
                    JsonObject contract = item.getAsJsonObject();
                    if (!contract.get("cid").getAsString().equals(externalId.get("keyValue").getAsString())) continue;
                    JsonObject context = intent.deepCopy();
                    context.addProperty("cid", contract.get("cid").getAsString());
                    String number = contract.getAsJsonObject("telco").get("publicNumber").getAsString();
                    context.addProperty("MOBILE".equals(contract.get("vertical").getAsString()) ? "ndMsisdn" : "ndSupport", number);
                    answer.add(context);
                }
            }
        }
        return answer.size() == 0 ? new Reply(204, "", null) : Reply.json(201, answer);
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
