/*
 * Stand-in for the home box's own web service (api/DiagnosticsApi.kt through app/equipment/MlbCommEquipmentCache, base
 * remote config gateway_base_url): every command is a POST to "ws" whose body names a service and a method; the answer
 * is that command's document gateway/ws/<service>.<method> (seeded: DeviceInfo.get, the box's model and MAC address).
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Box implements Backend.Endpoints {
    @Override
    public void register(Backend backend) {
        backend.on("POST", "gateway/ws", call -> command(backend, call));
    }

    private static Reply command(Backend backend, Call call) {
        JsonObject body = call.json().getAsJsonObject();
        String command = body.get("service").getAsString() + "." + body.get("method").getAsString();
        JsonElement answer = backend.read(call.user, "gateway/ws/" + command);
        return answer == null ? Reply.error(404, 0, "no command " + command) : Reply.json(200, answer);
    }
}
