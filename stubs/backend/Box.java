/*
 * Stand-in for the home box's servers: its remote management server (api/DashboardApi.kt, header cfsid = the box's
 * mlb service id from the portfolio): the reboot request, which a box of the signed-in account accepts (202) and any
 * other cfsid is refused; the box's other documents (Wi-Fi parameters, Wi-Fi state ...) are served by the document
 * store from the account's seed; deleting the Wi-Fi schedule (DELETE sce/v1/device/schedule, or with ?day= the slots of
 * that day only) keeps the schedule's other fields and answers the schedule left. And the box's own web service (api/DiagnosticsApi.kt through
 * app/equipment/MlbCommEquipmentCache, base remote config gateway_base_url): every command is a POST to "ws" whose body
 * names a service and a method; the answer is that command's document gateway/ws/<service>.<method> (seeded:
 * DeviceInfo.get, the box's model and MAC address).
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Box implements Backend.Endpoints {

    @Override
    public void register(Backend backend) {
        backend.on("POST", "api/res/restricted/v1/device/reboot", call -> reboot(backend, call));
        backend.on("POST", "gateway/ws", call -> command(backend, call));
        backend.on("DELETE", SCHEDULE, call -> unschedule(backend, call));
    }

    static final String SCHEDULE = "api/sce/v1/device/schedule";

    /** Drops the schedule's slots (all of them, or that day's: a slot of other days too keeps its other days). */
    private static Reply unschedule(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonElement doc = backend.read(call.user, SCHEDULE);
        if (doc == null || !doc.isJsonObject()) return Reply.error(404, 0, "no schedule");
        JsonObject schedule = doc.getAsJsonObject().deepCopy();
        String day = call.query.get("day");
        JsonArray left = new JsonArray();
        if (day != null && schedule.has("slots")) {
            for (JsonElement slot : schedule.getAsJsonArray("slots")) {
                JsonArray days = slot.getAsJsonObject().getAsJsonArray("days");
                if (days == null) continue;
                days.remove(new com.google.gson.JsonPrimitive(day));
                if (!days.isEmpty()) left.add(slot);
            }
        }
        schedule.add("slots", left);
        backend.write(call.user, SCHEDULE, schedule);
        return Reply.json(200, schedule);
    }

    private static Reply command(Backend backend, Call call) {
        JsonObject body = call.json().getAsJsonObject();
        String command = body.get("service").getAsString() + "." + body.get("method").getAsString();
        JsonElement answer = backend.read(call.user, "gateway/ws/" + command);
        return answer == null ? Reply.error(404, 0, "no command " + command) : Reply.json(200, answer);
    }

    private static Reply reboot(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        if (!owns(backend, call.user, call.header("cfsid"))) return Reply.error(404, 0, "no box " + call.header("cfsid"));
        backend.write(call.user, "reboots/" + call.header("cfsid"), call.json());
        return new Reply(202, "", null);
    }

    /** Whether cfsid is the externalId of an mlb service instance of one of the account's contracts. */
    static boolean owns(Backend backend, String user, String cfsid) {
        JsonElement portfolio = backend.read(user, Portfolio.PORTFOLIO);
        if (cfsid == null || portfolio == null) return false;
        for (JsonElement contract : portfolio.getAsJsonObject().getAsJsonArray("contracts")) {
            JsonElement services = contract.getAsJsonObject().get("services");
            if (services == null) continue;
            for (JsonElement service : services.getAsJsonArray()) {
                JsonObject mlb = service.getAsJsonObject();
                if (!"mlb".equals(mlb.get("code").getAsString())) continue;
                for (JsonElement instance : mlb.getAsJsonArray("instances")) {
                    JsonElement id = instance.getAsJsonObject().get("externalId");
                    if (id != null && cfsid.equals(id.getAsString())) return true;
                }
            }
        }
        return false;
    }
}
