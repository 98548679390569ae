/*
 * Stand-in for the home box's servers: its remote management server (api/DashboardApi.kt, header cfsid = the box's
 * mlb service id from the portfolio): the reboot request, which a box of the signed-in account accepts (202) and any
 * other cfsid is refused; the box's other documents (Wi-Fi parameters, Wi-Fi state ...) are served by the document
 * store from the account's seed; deleting the Wi-Fi schedule (DELETE sce/v1/device/schedule, or with ?day= the slots of
 * that day only) keeps the schedule's other fields and answers the schedule left; a slot added (POST .../schedule/slot)
 * gets the next free id "s-<n>", a slot changed (PUT .../schedule/slot/<id>) replaces the slot of that id (404 when the
 * schedule has none), and both answer the whole schedule; a device's internet restriction slots (POST and PUT
 * ins/v1/device/internetRestrictions/schedule/slot[/<id>], body {deviceId, slot}) are added and changed the same way in
 * its restrictions document, which they answer. And the box's own web service (api/DiagnosticsApi.kt through
 * app/equipment/MlbCommEquipmentCache, base remote config gateway_base_url): every command is a POST to "ws" whose body
 * names a service and a method; the answer is that command's document gateway/ws/<service>.<method> (seeded:
 * DeviceInfo.get, the box's model and MAC address). Its test (AutoDiag.executeDiagnostics) plays the events of
 * gateway/diagnostics/internetLan one per eventmanager.get_events; a question (an ADMessage of type 2, 4 or 5) is sent
 * once and the next event waits for the answer (AutoDiag.setUserInput); while nothing is new, get_events holds the call
 * a second (as a long poll does) and answers no event.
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
        backend.on("POST", SCHEDULE + "/slot", call -> slot(backend, call, null));
        backend.on("PUT", SCHEDULE + "/slot/{slotId}", call -> slot(backend, call, call.param("slotId")));
        backend.on("POST", RESTRICTIONS + "/slot", call -> slot(backend, call, RESTRICTIONS, null));
        backend.on("PUT", RESTRICTIONS + "/slot/{slotId}", call -> slot(backend, call, RESTRICTIONS, call.param("slotId")));
    }

    static final String SCHEDULE = "api/sce/v1/device/schedule";
    static final String RESTRICTIONS = "api/ins/v1/device/internetRestrictions/schedule";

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

    /** Adds the slot of the body (id null) or replaces the slot of that id; answers the schedule. */
    private static Reply slot(Backend backend, Call call, String id) {
        return slot(backend, call, SCHEDULE, id);
    }

    /** The same in the document at path (a restriction's slot comes in the body's "slot"). */
    private static Reply slot(Backend backend, Call call, String path, String id) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonElement doc = backend.read(call.user, path);
        JsonObject schedule = doc != null && doc.isJsonObject() ? doc.getAsJsonObject() : new JsonObject();
        JsonArray slots = schedule.has("slots") ? schedule.getAsJsonArray("slots") : new JsonArray();
        JsonObject slot = call.json().getAsJsonObject();
        if (path.equals(RESTRICTIONS)) slot = slot.getAsJsonObject("slot");
        int at = -1, next = 1;
        for (int i = 0; i < slots.size(); i++) {
            String other = slots.get(i).getAsJsonObject().get("id").getAsString();
            if (other.equals(id)) at = i;
            if (other.matches("s-\\d+")) next = Math.max(next, Integer.parseInt(other.substring(2)) + 1);
        }
        if (id != null && at < 0) return Reply.error(404, 0, "no slot " + id);
        slot.addProperty("id", id != null ? id : "s-" + next);
        if (at >= 0) slots.set(at, slot); else slots.add(slot);
        schedule.add("slots", slots);
        backend.write(call.user, path, schedule);
        return Reply.json(200, schedule);
    }

    static final String RUN = "gateway/diagnostics/run", SCRIPT = "gateway/diagnostics/internetLan";

    private static Reply command(Backend backend, Call call) {
        JsonObject body = call.json().getAsJsonObject();
        String command = body.get("service").getAsString() + "." + body.get("method").getAsString();
        JsonElement script = backend.read(call.user, SCRIPT);
        if (script != null && call.user != null) {
            JsonElement run = backend.read(call.user, RUN);
            int step = run == null ? -1 : run.getAsJsonObject().get("step").getAsInt();
            if (command.equals("eventmanager.get_events")) return events(backend, call.user, script.getAsJsonArray(), step);
            boolean start = command.equals("AutoDiag.executeDiagnostics");
            if (start || command.equals("AutoDiag.setUserInput") && step >= 0) {
                JsonObject state = new JsonObject();
                state.addProperty("step", start ? 0 : step + 1);
                backend.write(call.user, RUN, state);
            }
        }
        JsonElement answer = backend.read(call.user, "gateway/ws/" + command);
        return answer == null ? Reply.error(404, 0, "no command " + command) : Reply.json(200, answer);
    }

    /** The test's event at step (a question stays there until answered, anything else moves on), or none a second later. */
    private static Reply events(Backend backend, String user, JsonArray script, int step) {
        JsonObject run = backend.read(user, RUN) == null ? new JsonObject() : backend.read(user, RUN).getAsJsonObject();
        JsonArray events = new JsonArray();
        if (step >= 0 && step < script.size() && !run.has("sent")) {
            JsonObject event = script.get(step).getAsJsonObject();
            JsonElement message = event.getAsJsonObject("data").getAsJsonObject("object").getAsJsonObject("attributes").get("ADMessage");
            int type = message == null ? 0 : com.google.gson.JsonParser.parseString(message.getAsString()).getAsJsonObject().get("type").getAsInt();
            events.add(event);
            if (type == 2 || type == 4 || type == 5) run.addProperty("sent", true); else run.addProperty("step", step + 1);
            backend.write(user, RUN, run);
        } else {
            try { Thread.sleep(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        JsonObject status = new JsonObject();
        status.add("events", events);
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        return Reply.json(200, answer);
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
