/*
 * Stand-in for the usage control server (app/usage2/UsageApi.kt, base AppConfig.cappingUrl): the services a
 * line may use and the spending ceilings per category. GET is the account's usagesControl document (seeded);
 * POST applies the services' statuses and the ceilings asked for to that document.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class Usages implements Backend.Endpoints {
    private static final String CONTROL = "api/usages/usagesControl/contracts/";

    @Override
    public void register(Backend backend) {
        backend.on("POST", CONTROL + "{cid}", call -> post(backend, call));
    }

    /**
     * {ceiling: [{category, spendingLimitAmount}], services: [{id, idScal, status}]}: a ceiling within its category's
     * limits is set (out of them: 400, nothing changed); a service the customer may switch (authorized or blocked) takes
     * the status asked for, others are not updated. Answers what was done per item, 206 when some item was not updated.
     */
    private static Reply post(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        String path = CONTROL + call.param("cid");
        JsonElement stored = backend.read(call.user, path);
        if (stored == null) return Reply.error(404, 0, "not found");
        JsonObject doc = stored.getAsJsonObject(), body = call.json().getAsJsonObject();
        boolean partial = false;
        JsonArray ceilings = new JsonArray(), services = new JsonArray();
        for (JsonElement item : array(body, "ceiling")) {
            JsonObject asked = item.getAsJsonObject();
            JsonObject category = find(array(doc, "categories"), str(asked, "category"));
            JsonObject info = category == null ? null : obj(category, "ceilingInfo");
            JsonObject limit = info == null ? null : obj(info, "customerSpendingLimit");
            int amount = asked.get("spendingLimitAmount").getAsInt();
            boolean updated = limit != null && info.has("modificationEnabled") && info.get("modificationEnabled").getAsBoolean();
            if (updated) {
                int min = limit.has("minLimit") ? limit.get("minLimit").getAsInt() : 0;
                int max = limit.has("maxLimit") ? limit.get("maxLimit").getAsInt() : Integer.MAX_VALUE;
                if (amount < min || amount > max) {
                    return failure(400, "usages-ceiling-range", "Montant non accepté",
                            "Le plafond doit être compris entre " + min + " € et " + max + " €.");
                }
                limit.addProperty("spendingLimit", amount);
                limit.addProperty("lastChangeDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            }
            partial |= !updated;
            JsonObject answer = new JsonObject();
            answer.addProperty("category", str(asked, "category"));
            if (category != null && !array(category, "equipments").isEmpty()) {
                answer.addProperty("equipment", str(array(category, "equipments").get(0).getAsJsonObject(), "id"));
            }
            answer.addProperty("isUpdated", updated);
            answer.addProperty("requestedAmount", amount);
            ceilings.add(answer);
        }
        for (JsonElement item : array(body, "services")) {
            JsonObject asked = item.getAsJsonObject();
            JsonObject service = find(array(doc, "services"), str(asked, "id"));
            String status = str(asked, "status"), now = service == null ? null : str(service, "status");
            boolean updated = ("authorized".equals(now) || "blocked".equals(now))
                    && ("authorized".equals(status) || "blocked".equals(status));
            if (updated) {
                service.addProperty("status", status);
                service.addProperty("lastChangeDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            }
            partial |= !updated;
            JsonObject answer = new JsonObject();
            answer.addProperty("id", str(asked, "id"));
            // the category and equipment whose usages list the service
            for (JsonElement c : array(doc, "categories")) {
                for (JsonElement e : array(c.getAsJsonObject(), "equipments")) {
                    for (JsonElement u : array(e.getAsJsonObject(), "usages")) {
                        if (array(u.getAsJsonObject(), "services").contains(asked.get("id")) && !answer.has("category")) {
                            answer.addProperty("category", str(c.getAsJsonObject(), "id"));
                            answer.addProperty("equipment", str(e.getAsJsonObject(), "id"));
                        }
                    }
                }
            }
            if (service != null) answer.addProperty("name", str(service, "name"));
            answer.addProperty("isUpdated", updated);
            services.add(answer);
        }
        backend.write(call.user, path, doc);
        JsonObject reply = new JsonObject();
        reply.add("services", services);
        reply.add("ceiling", ceilings);
        return Reply.json(partial ? 206 : 200, reply);
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && id != null && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The error envelope the app reads, with the customer's message and sub-message. */
    private static Reply failure(int status, String code, String message, String subMessage) {
        JsonObject customer = new JsonObject();
        customer.addProperty("message", message);
        customer.addProperty("subMessage", subMessage);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.add("customerMessage", customer);
        JsonObject envelope = new JsonObject();
        envelope.add("error", error);
        return Reply.json(status, envelope);
    }
}
