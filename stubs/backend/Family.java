/*
 * Stand-in for the family space server (family/api/FamilyApi.kt, base AppConfig.familyUrl): the member
 * writes change the signed-in account's family document (api/cockpitFamille/families, which the store
 * serves), so the next read sees them. Each answers the member as it now is.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Family implements Backend.Endpoints {
    static final String FAMILY = "api/cockpitFamille/families";
    private static final String MEMBERS = "api/cockpitFamille/families/{fid}/members";
    private static final String[] LISTS = { "members", "unusedMembers", "hiddenMembers" };

    @Override
    public void register(Backend backend) {
        backend.on("POST", MEMBERS + "/{mid}/updatePersonalInfo", call -> change(backend, call, (family, member) -> {
            JsonObject info = call.json().getAsJsonObject().getAsJsonObject("personalInfo");
            for (String key : info.keySet()) member.add(key, info.get(key));
        }));
        backend.on("POST", MEMBERS + "/{mid}/updateAssociatedContracts", call -> change(backend, call,
                (family, member) -> contracts(member, call.json().getAsJsonObject().getAsJsonArray("contracts"))));
        backend.on("DELETE", MEMBERS + "/{mid}", call -> change(backend, call, (family, member) -> {
            family.getAsJsonArray("members").remove(member);
            family.getAsJsonArray("unusedMembers").remove(member);
            // a member deleted for good leaves the family; the others (HIDE, the app's default) are only hidden
            if (!member.has("deleteOperationType") || !"DELETE".equals(member.get("deleteOperationType").getAsString())) family.getAsJsonArray("hiddenMembers").add(member);
        }));
        backend.on("POST", MEMBERS, call -> {
            JsonObject family = family(backend, call);
            if (family == null) return Reply.error(404, 0, "no family " + call.param("fid"));
            JsonObject body = call.json().getAsJsonObject(), member = new JsonObject();
            int n = 1;
            while (find(family, "m" + n) != null) n++;
            member.addProperty("id", "m" + n);
            JsonObject info = body.getAsJsonObject("personalInfo");
            for (String key : info.keySet()) member.add(key, info.get(key));
            member.addProperty("readOnly", false);
            member.addProperty("deletable", true);
            member.addProperty("deleteOperationType", "DELETE");
            contracts(member, body.has("contracts") ? body.getAsJsonArray("contracts") : new JsonArray());
            family.getAsJsonArray("members").add(member);
            backend.write(call.user, FAMILY, family);
            return Reply.json(200, member);
        });
    }

    interface Change { void apply(JsonObject family, JsonObject member); }

    private static Reply change(Backend backend, Call call, Change change) {
        JsonObject family = family(backend, call);
        if (family == null) return Reply.error(404, 0, "no family " + call.param("fid"));
        JsonObject member = find(family, call.param("mid"));
        if (member == null) return Reply.error(404, 0, "no member " + call.param("mid"));
        change.apply(family, member);
        backend.write(call.user, FAMILY, family);
        return Reply.json(200, member);
    }

    /** The account's family of this id, or null. */
    private static JsonObject family(Backend backend, Call call) {
        if (call.user == null) return null;
        JsonElement doc = backend.read(call.user, FAMILY);
        return doc != null && call.param("fid").equals(doc.getAsJsonObject().get("id").getAsString()) ? doc.getAsJsonObject() : null;
    }

    private static JsonObject find(JsonObject family, String id) {
        for (String list : LISTS) {
            for (JsonElement m : family.getAsJsonArray(list)) {
                if (m.getAsJsonObject().has("id") && m.getAsJsonObject().get("id").getAsString().equals(id)) return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member's carrier is the contracts' type (NONE without any); its contracts are those with an id. */
    private static void contracts(JsonObject member, JsonArray bodies) {
        JsonArray contracts = new JsonArray();
        String type = "NONE";
        for (JsonElement b : bodies) {
            JsonObject body = b.getAsJsonObject();
            if (body.has("type")) type = body.get("type").getAsString();
            if (body.has("contractId") && !body.get("contractId").isJsonNull()) {
                JsonObject contract = new JsonObject();
                contract.add("installedContractId", body.get("contractId"));
                contracts.add(contract);
            }
        }
        JsonObject carrier = new JsonObject();
        carrier.addProperty("type", type);
        member.add("mobilePhoneCarrier", carrier);
        member.add("associatedContracts", contracts);
    }
}
