/*
 * Stand-in for the contracts portfolio server (portfolio/api/ContractsApi.kt and
 * PortfolioManagerApi.kt): the signed-in account's portfolio document, with the parts the call asks
 * for; removing a contract from it; adding one found in the operator's contracts (seed/contracts.json)
 * when its credential matches, or with the one-time code sent for it; unlocking a contract that waits
 * for the identity check (seed/unlockCodes.json).
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Portfolio implements Backend.Endpoints {

    static final String PORTFOLIO = "api/portfoliomanager/portfolio";
    private static final String ADD = "api/portfoliomanager/v1.0/addContractProcesses/current";
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on("GET", PORTFOLIO, this::get);
        backend.on("DELETE", "api/portfoliomanager/v1.0/contractSelector/users/current/contracts/{cid}", this::delete);
        backend.on("POST", ADD, this::add);
        backend.on("PUT", ADD, this::add);
        backend.on("POST", "api/portfoliomanager/contracts/unlock", this::unlock);
    }

    private Reply get(Call call) {
        JsonObject portfolio = portfolio(call);
        if (portfolio == null) return Reply.error(call.user == null ? 401 : 404, 0, "no portfolio");
        if ("false".equals(call.query.get("includeContracts"))) portfolio.remove("contracts");
        if ("false".equals(call.query.get("includeFamilies"))) portfolio.remove("families");
        if ("false".equals(call.query.get("includeServices"))) portfolio.remove("services");
        return Reply.json(200, portfolio);
    }

    private Reply delete(Call call) {
        String cid = call.param("cid");
        JsonObject portfolio = portfolio(call);
        if (portfolio == null) return Reply.error(call.user == null ? 401 : 404, 0, "no portfolio");
        JsonObject contract = remove(portfolio.getAsJsonArray("contracts"), "cid", cid);
        if (contract == null) return Reply.error(404, 0, "no contract " + cid);
        remove(portfolio.getAsJsonArray("carrousel"), "contractId", cid);
        backend.write(call.user, PORTFOLIO, portfolio);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "Contrat " + contract.get("offerName").getAsString() + " retiré");
        reply.add("subMessage", contract.getAsJsonObject("telco").get("publicNumber"));
        return Reply.json(200, reply);
    }

    /**
     * Body {contractId or contractRef, contractCredential}: nextStep "ok" once the contract is in the
     * portfolio. Body {contractId, wantsOtp}: with true a code is "sent" (nextStep "otp"), else the
     * credentials are asked for (nextStep "credentials"). Body {otp}: the code of the contract of that
     * choice adds it ("ok").
     */
    private Reply add(Call call) {
        JsonObject portfolio = portfolio(call), body = call.json().getAsJsonObject();
        if (portfolio == null) return Reply.error(call.user == null ? 401 : 404, 0, "no portfolio");
        if (body.has("otp")) {
            JsonElement pending = backend.read(call.user, ADD);
            if (pending == null) return refusal(409, "Aucun ajout en cours", null);
            body = pending.getAsJsonObject();
        }
        for (JsonElement element : backend.internal.get("contracts").getAsJsonArray()) {
            JsonObject known = element.getAsJsonObject(), contract = known.getAsJsonObject("contract");
            if (!same(body, "contractId", contract, "cid") && !same(body, "contractRef", known, "contractRef")) continue;
            if (body.has("wantsOtp")) {
                if (!body.get("wantsOtp").getAsBoolean()) return addReply(200, "credentials", null, contract);
                JsonObject process = body.deepCopy();
                process.remove("wantsOtp");
                backend.write(call.user, ADD, process);
                return addReply(200, "otp", null, contract);
            }
            JsonObject sent = call.json().getAsJsonObject();
            boolean allowed = sent.has("otp") ? same(sent, "otp", known, "otp") : same(body, "contractCredential", known, "contractCredential");
            if (!allowed) return sent.has("otp") ? refusal(403, "Code incorrect", "otp")
                : refusal(403, "Identifiants incorrects", "contractCredential");
            if (sent.has("otp")) backend.delete(call.user, ADD);
            String cid = contract.get("cid").getAsString();
            JsonObject suggested = null;
            for (JsonElement held : portfolio.getAsJsonArray("contracts")) {
                if (!cid.equals(held.getAsJsonObject().get("cid").getAsString())) continue;
                // a contract only suggested to the account is attached: it takes the operator's state
                JsonObject telco = held.getAsJsonObject().getAsJsonObject("telco");
                if (!"SUGGESTED".equals(telco.get("state").getAsString())) return refusal(409, "Contrat déjà présent", null);
                suggested = telco;
            }
            if (suggested != null) {
                suggested.add("state", contract.getAsJsonObject("telco").get("state"));
            } else {
                portfolio.getAsJsonArray("contracts").add(contract);
                JsonObject item = new JsonObject();
                item.addProperty("type", "contract");
                item.add("title", contract.get("offerName"));
                item.addProperty("contractId", cid);
                portfolio.getAsJsonArray("carrousel").add(item);
            }
            backend.write(call.user, PORTFOLIO, portfolio);
            return addReply(200, "ok", "Contrat " + contract.get("offerName").getAsString() + " ajouté", contract);
        }
        return refusal(404, "Contrat inconnu", "contractRef");
    }

    /**
     * Body {cid, code}: a contract waiting for the identity check (VIM_ELIGIBLE) becomes HELD; 204. Without a
     * cid (the screen sends none when only one contract waits) the code names the contract.
     */
    private Reply unlock(Call call) {
        JsonObject portfolio = portfolio(call), body = call.json().getAsJsonObject();
        if (portfolio == null) return Reply.error(call.user == null ? 401 : 404, 0, "no portfolio");
        boolean waiting = false;
        for (JsonElement element : portfolio.getAsJsonArray("contracts")) {
            JsonObject contract = element.getAsJsonObject(), telco = contract.getAsJsonObject("telco");
            boolean named = body.has("cid") && !body.get("cid").isJsonNull();
            if (named && !same(body, "cid", contract, "cid") || !"VIM_ELIGIBLE".equals(telco.get("state").getAsString())) continue;
            for (JsonElement code : backend.internal.get("unlockCodes").getAsJsonArray()) {
                if (same(contract, "cid", code.getAsJsonObject(), "cid") && same(body, "code", code.getAsJsonObject(), "code")) {
                    telco.addProperty("state", "HELD");
                    backend.write(call.user, PORTFOLIO, portfolio);
                    return new Reply(204, "", null);
                }
            }
            waiting = true;
        }
        return waiting ? Reply.error(403, 0, "code incorrect") : Reply.error(404, 0, "no contract to unlock");
    }

    /** The signed-in account's portfolio, or null. */
    private JsonObject portfolio(Call call) {
        JsonElement portfolio = call.user == null ? null : backend.read(call.user, PORTFOLIO);
        return portfolio == null ? null : portfolio.getAsJsonObject();
    }

    private static Reply addReply(int status, String nextStep, String message, JsonObject contract) {
        JsonObject reply = new JsonObject();
        reply.addProperty("nextStep", nextStep);
        if (message != null) reply.addProperty("message", message);
        if (message != null && contract != null) reply.addProperty("subMessage", "Il apparaît dans vos contrats.");
        if (contract != null) {
            reply.add("contractId", contract.get("cid"));
            reply.add("lineNumber", contract.getAsJsonObject("telco").get("publicNumber"));
        }
        return Reply.json(status, reply);
    }

    /**
     * A refused add in the API clients' error envelope: the message shown to the customer and, when one
     * field is at fault, that field's detail (contractRef, contractCredential or otp).
     */
    private static Reply refusal(int status, String message, String field) {
        JsonObject error = new JsonObject(), customer = new JsonObject();
        error.addProperty("code", "portfolio-" + status);
        customer.addProperty("message", message);
        error.add("customerMessage", customer);
        if (field != null) {
            JsonObject detail = new JsonObject();
            detail.addProperty("field", field);
            detail.addProperty("message", message);
            JsonArray details = new JsonArray();
            details.add(detail);
            error.add("details", details);
        }
        JsonObject envelope = new JsonObject();
        envelope.add("error", error);
        return Reply.json(status, envelope);
    }

    private static boolean same(JsonObject a, String aField, JsonObject b, String bField) {
        return a.has(aField) && b.has(bField) && a.get(aField).getAsString().equals(b.get(bField).getAsString());
    }

    /** Removes from the list the objects whose field is value; returns the first removed. */
    private static JsonObject remove(JsonArray list, String field, String value) {
        JsonObject removed = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject item = list.get(i).getAsJsonObject();
            if (item.has(field) && value.equals(item.get(field).getAsString())) {
                removed = item;
                list.remove(i);
            }
        }
        return removed;
    }
}
