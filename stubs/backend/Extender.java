/*
 * Stand-in for the Wi-Fi extender pairing server (api/HomeDeviceApi.kt, base baseURL + wassup_junction):
 * the discovery of a new extender (POST ssg/pairing/v1/discover, then its result polled at the Location it
 * names) and the creation of a room (POST nco/v1/rooms). The extender plugged in at an account's home is
 * its document home/extender (MAC, IP address, serial number, name; no app endpoint); for an account without one,
 * no extender answers: polling the result gets 424. Each poll moves the discovery on one step (PENDING ->
 * CONNECTED -> SYNCED); once synchronised the extender joins the account's extender list
 * (sss/prerequisite/v1/sswList). Rooms, devices, box status, controls and the position test are served by
 * the document store from the account's seed.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Extender implements Backend.Endpoints {
    private static final String DISCOVER = "api/ssg/pairing/v1/discover";
    private static final String EXTENDERS = "api/sss/prerequisite/v1/sswList";
    private static final String ROOMS = "api/nco/v1/rooms";

    @Override
    public void register(Backend backend) {
        backend.on("POST", DISCOVER, call -> discover(backend, call));
        backend.on("GET", DISCOVER + "/{type}/{stamp}", call -> result(backend, call));
        backend.on("POST", ROOMS, call -> createRoom(backend, call));
    }

    /** ?connectionType=wifi|ethernet: a discovery starts (PENDING); its result is at /type/stamp. */
    private static Reply discover(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        String type = call.query.get("connectionType");
        if (!"wifi".equals(type) && !"ethernet".equals(type)) return Reply.error(400, 0, "connectionType");
        String stamp = String.valueOf(System.currentTimeMillis());
        JsonObject state = new JsonObject();
        state.addProperty("connectedStatus", "PENDING");
        state.addProperty("connectionType", type);
        backend.write(call.user, DISCOVER + "/" + type + "/" + stamp, state);
        return Reply.json(202, state).withHeader("location", "/" + type + "/" + stamp).withHeader("retryAfter", "1");
    }

    /** The discovery one step further; 424 when no extender of the account answers. */
    private static Reply result(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        String path = call.path;
        JsonElement doc = backend.read(call.user, path);
        if (doc == null) return Reply.error(404, 0, "no such discovery");
        JsonObject extender = plugged(backend, call.user);
        if (extender == null) return Reply.error(424, 0, "no extender answers");
        JsonObject state = doc.getAsJsonObject();
        String status = state.get("connectedStatus").getAsString();
        if ("PENDING".equals(status)) {
            state.addProperty("connectedStatus", "CONNECTED");
        } else if ("CONNECTED".equals(status)) {
            state.addProperty("connectedStatus", "SYNCED");
            state.addProperty("sswMACAddress", extender.get("macAddress").getAsString());
            state.addProperty("sswIPAddress", extender.get("ipAddress").getAsString());
            join(backend, call.user, extender, call.param("type"));
        }
        backend.write(call.user, path, state);
        return Reply.json(200, state).withHeader("location", "/" + call.param("type") + "/" + call.param("stamp")).withHeader("retryAfter", "1");
    }

    /** The extender plugged in at the account's home (its document home/extender), or null. */
    private static JsonObject plugged(Backend backend, String user) {
        JsonElement doc = backend.read(user, "home/extender");
        return doc == null ? null : doc.getAsJsonObject();
    }

    /** The synchronised extender in the account's extender list (once). */
    private static void join(Backend backend, String user, JsonObject extender, String type) {
        JsonElement list = backend.read(user, EXTENDERS);
        JsonArray items = list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        String mac = extender.get("macAddress").getAsString();
        for (JsonElement e : items) {
            if (mac.equals(e.getAsJsonObject().get("macAddress").getAsString())) return;
        }
        JsonObject item = new JsonObject();
        item.addProperty("macAddress", mac);
        item.addProperty("deviceType", "repeteurwifi6");
        item.addProperty("connectionType", type);
        item.addProperty("name", extender.get("name").getAsString());
        item.addProperty("serialNumber", extender.get("serialNumber").getAsString());
        items.add(item);
        backend.write(user, EXTENDERS, items);
    }

    /** {name}: a room of that name gets the next id and joins the account's rooms; a blank name is refused. */
    private static Reply createRoom(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonObject body = call.json().getAsJsonObject();
        String name = body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString().trim() : "";
        if (name.isEmpty()) return Reply.error(400, 0, "name");
        JsonElement list = backend.read(call.user, ROOMS);
        JsonArray rooms = list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        JsonObject room = new JsonObject();
        room.addProperty("name", name);
        room.addProperty("roomId", "r-" + (rooms.size() + 1));
        rooms.add(room);
        backend.write(call.user, ROOMS, rooms);
        return Reply.json(201, room);
    }
}
