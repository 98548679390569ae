/*
 * Stand-in for the offer and options server (o2/api/ValreRexApi.kt, o2/api/SynonymApi.kt, o2/api/DiscountRightApi.kt
 * on the app's API base): the cancellation of an installed option, the removal of a line's discount and the
 * destination search of the prices abroad. The offer, its
 * options, advantages, discount rights and destination documents are served by the document store from the
 * account's seed (api/offreoptions/...).
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.Normalizer;
import java.util.Locale;

final class Offers implements Backend.Endpoints {
    private static final String OFFER = "api/offreoptions/v2.0/offer/contracts/";

    @Override
    public void register(Backend backend) {
        backend.on("POST", "api/offreoptions/v2.0/offer/users/current/contracts/{cid}/installedOptions/{code}/cancel", call -> cancel(backend, call));
        backend.on("GET", "api/offreoptions/v2.0/synonyms", call -> synonyms(backend, call));
        backend.on("POST", "api/discountRights/discount", call -> discount(backend, call));
    }

    /**
     * Cancels the installed option {code} of contract {cid}: refused (cancellationNotDoneReason) when its
     * cancellation conditions say the client may not; otherwise the option leaves the offer and its list of
     * installed options, and the answer carries the date and the e-mail of its conditions.
     */
    private static Reply cancel(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        String cid = call.param("cid"), code = call.param("code");
        JsonElement found = backend.read(call.user, OFFER + cid + "/installedOptions/" + code);
        if (found == null) return Reply.error(404, 0, "no option " + code + " on " + cid);
        JsonObject conditions = found.getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.add("optionName", conditions.get("name"));
        boolean allowed = !isFalse(conditions, "clientEligibility") && !isFalse(conditions, "digitalEligibility");
        answer.addProperty("isCancellationDone", allowed);
        answer.add("cancellationNotDoneReason", allowed ? null : conditions.get("notEligibleReason"));
        if (!allowed) return Reply.json(200, answer);

        JsonElement date = conditions.has("cancellationDate") && conditions.get("cancellationDate").isJsonObject()
                ? conditions.getAsJsonObject("cancellationDate").get("date") : null;
        answer.add("cancellationDate", date);
        answer.add("notificationEmail", conditions.get("holderEmail"));
        answer.addProperty("notificationStatus", conditions.has("holderEmail") ? "SENT" : "NONE");

        JsonElement offer = backend.read(call.user, OFFER + cid);
        if (offer != null && offer.getAsJsonObject().has("installedOptions")) {
            remove(offer.getAsJsonObject().getAsJsonArray("installedOptions"), code);
            backend.write(call.user, OFFER + cid, offer);
        }
        String listPath = "api/offreoptions/offer/contracts/" + cid + "/installedOptions";
        JsonElement list = backend.read(call.user, listPath);
        if (list != null && list.isJsonArray()) {
            remove(list.getAsJsonArray(), code);
            backend.write(call.user, listPath, list);
        }
        backend.delete(call.user, OFFER + cid + "/installedOptions/" + code);
        return Reply.json(200, answer);
    }

    /**
     * The destinations ({type}: roaming or international) whose alias or country name starts with a word
     * beginning with {alias}, accents and case ignored (seed all/api/offreoptions/v2.0/synonyms/{type}:
     * {destinationCode, countryCode, aliasDescription}); every destination when no alias is given.
     */
    private static Reply synonyms(Backend backend, Call call) {
        String type = call.query.getOrDefault("type", "");
        JsonElement all = backend.read(call.user, "api/offreoptions/v2.0/synonyms/" + type);
        if (all == null) return Reply.error(404, 0, "no destinations of type " + type);
        String alias = fold(call.query.getOrDefault("alias", ""));
        JsonArray found = new JsonArray();
        for (JsonElement entry : all.getAsJsonArray()) {
            String name = fold(entry.getAsJsonObject().get("aliasDescription").getAsString());
            if (alias.isEmpty() || name.startsWith(alias) || name.contains(" " + alias) || name.contains("-" + alias)) found.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("synonymResult", found);
        return Reply.json(200, answer);
    }

    /**
     * {cid, action=delete} with the body [{discountRightCode, cid}]: each line named leaves the beneficiaries of
     * the contract's discount rights, whose discount is available again; 204. Other actions are refused.
     */
    private static Reply discount(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        if (!"delete".equals(call.query.get("action"))) return Reply.error(400, 0, "unknown action " + call.query.get("action"));
        String path = "api/offreoptions/offer/contracts/" + call.query.get("cid") + "/advantages/discountRights";
        JsonElement found = backend.read(call.user, path);
        if (found == null) return Reply.error(404, 0, "no discount rights for " + call.query.get("cid"));
        JsonObject rights = found.getAsJsonObject();
        JsonArray beneficiaries = rights.getAsJsonArray("beneficiaries");
        int removed = 0;
        for (JsonElement request : call.json().getAsJsonArray()) {
            String line = request.getAsJsonObject().get("cid").getAsString();
            for (int i = beneficiaries.size() - 1; i >= 0; i--) {
                if (line.equals(beneficiaries.get(i).getAsJsonObject().get("cid").getAsString())) {
                    beneficiaries.remove(i);
                    removed++;
                }
            }
        }
        if (removed == 0) return Reply.error(404, 0, "no such beneficiary");
        int consumed = rights.get("consumed").getAsInt() - removed, available = rights.get("available").getAsInt() + removed;
        rights.addProperty("consumed", consumed);
        rights.addProperty("available", available);
        rights.addProperty("consumedInfo", consumed + (consumed > 1 ? " remises utilisées" : " remise utilisée"));
        rights.addProperty("availableInfo", available + (available > 1 ? " remises disponibles" : " remise disponible"));
        backend.write(call.user, path, rights);
        return new Reply(204, "", null);
    }

    private static boolean isFalse(JsonObject doc, String field) {
        return doc.has(field) && !doc.get(field).isJsonNull() && !doc.get(field).getAsBoolean();
    }

    /** Drops the entries of an option list whose code (or catalogue code) is the given one. */
    private static void remove(JsonArray options, String code) {
        for (int i = options.size() - 1; i >= 0; i--) {
            JsonObject option = options.get(i).getAsJsonObject();
            JsonElement own = option.has("code") ? option.get("code")
                    : option.has("catalogDetails") ? option.getAsJsonObject("catalogDetails").get("code") : null;
            if (own != null && code.equals(own.getAsString())) options.remove(i);
        }
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }
}
