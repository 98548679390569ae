/*
 * Stand-in for the equipment actions server (api/SimActivateApi.kt, api/SimUnlockApi.kt, base
 * baseURL + wassup_junction): SIM activation and the SIM unlock (desimlock) request of a device of a
 * contract. The other equipment documents (PUK code, unlock e-mail, network quality ...) are served
 * by the document store from the account's seed.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Equipment implements Backend.Endpoints {
    private static final String DEVICE = "api/configEquipement/v2.0/users/current/contracts/{cid}/equipments/devices/{usageCode}/actions/";

    @Override
    public void register(Backend backend) {
        backend.on("POST", DEVICE + "activateSim", call -> activateSim(backend, call));
        backend.on("POST", DEVICE + "unsimlock", call -> unlock(backend, call));
    }

    /** {nsce}: the SIM card of that serial number, waiting for the device (seed simcards.json), is enabled. */
    private static Reply activateSim(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        String nsce = call.json().getAsJsonObject().get("nsce").getAsString();
        for (JsonElement card : backend.internal.get("simcards").getAsJsonArray()) {
            JsonObject sim = card.getAsJsonObject();
            if (call.user.equals(sim.get("user").getAsString()) && call.param("cid").equals(sim.get("cid").getAsString())
                    && call.param("usageCode").equals(sim.get("usageCode").getAsString()) && nsce.equals(sim.get("nsce").getAsString())) {
                String path = "activatedSims/" + nsce;
                JsonObject answer = new JsonObject();
                answer.addProperty("id", call.param("cid"));
                answer.addProperty("msisdn", sim.get("msisdn").getAsString());
                answer.addProperty("status", "enable");
                backend.write(call.user, path, answer);
                return Reply.json(200, answer);
            }
        }
        return failure(404, "nsce", "no SIM card of this serial number waits for this line");
    }

    /**
     * {emailAddress, imei}: a 15-digit IMEI with a valid check digit, not asked for before, is recorded and
     * the account's unlock e-mail becomes the one given; else the error codes the app reads (917 invalid
     * IMEI, 915 request already made).
     */
    private static Reply unlock(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonObject body = call.json().getAsJsonObject();
        String imei = body.has("imei") ? body.get("imei").getAsString() : "";
        String email = body.has("emailAddress") ? body.get("emailAddress").getAsString() : null;
        if (!validImei(imei)) return failure(400, "omoigers-917", "invalid IMEI");
        String requests = "unlockRequests/" + call.param("cid");
        JsonElement done = backend.read(call.user, requests);
        JsonArray list = done == null ? new JsonArray() : done.getAsJsonArray();
        for (JsonElement old : list) {
            if (imei.equals(old.getAsString())) return failure(409, "omoigers-915", "request already made");
        }
        list.add(imei);
        backend.write(call.user, requests, list);

        String mailPath = call.path;
        JsonElement mail = backend.read(call.user, mailPath);
        String previous = mail != null && mail.getAsJsonObject().has("emailAddress") ? mail.getAsJsonObject().get("emailAddress").getAsString() : null;
        boolean update = email != null && !email.equals(previous);
        if (update) {
            JsonObject newMail = new JsonObject();
            newMail.addProperty("emailAddress", email);
            backend.write(call.user, mailPath, newMail);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("messageCode", "OK_COURT_CREATION");
        answer.addProperty("imei", imei);
        answer.addProperty("emailAddress", update ? email : previous);
        answer.addProperty("updateEmailAddress", update);
        return Reply.json(200, answer);
    }

    /** 15 digits whose Luhn sum is a multiple of 10. */
    static boolean validImei(String imei) {
        if (!imei.matches("\\d{15}")) return false;
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            int digit = imei.charAt(14 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** The error envelope the app's error parser reads: {"error": {"code", "technicalMessage"}}. */
    private static Reply failure(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("technicalMessage", message);
        JsonObject envelope = new JsonObject();
        envelope.add("error", error);
        return Reply.json(status, envelope);
    }
}
