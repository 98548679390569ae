/*
 * Stand-in for the account server (account/api/AccountService.kt, app/identification3/IdentificationApi.kt):
 * the signed-in account's documents (api/account/v2.0/account/users/current, api/account/identification,
 * api/account/v2.0/confidentiality, api/account/changeCivilityForm, api/account/avatar,
 * api/account/authentication, api/account/v2.0/communicationPreferences) come from the document store; the writes below change them, so the
 * next read shows the change.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.Map;

final class Account implements Backend.Endpoints {

    static final String ACCOUNT = "api/account/v2.0/account/users/current";
    static final String IDENTIFICATION = "api/account/identification";
    static final String CONFIDENTIALITY = "api/account/v2.0/confidentiality";
    static final String CIVILITY_FORM = "api/account/changeCivilityForm";
    static final String CIVILITY_ATTACHMENTS = "api/account/changeCivilityRequest/attachments";
    static final String COMMUNICATION_PREFERENCES = "api/account/v2.0/communicationPreferences";

    @Override
    public void register(Backend backend) {
        backend.on("POST", ACCOUNT + "/contacts", call -> contacts(backend, call));
        backend.on("PUT", ACCOUNT + "/consents/{permId}", call -> consent(backend, call));
        backend.on("PUT", "api/account/authentication", call -> authentication(backend, call));
        backend.on("POST", "api/v2.0/account/changeCivilityRequest", call -> civility(backend, call));
        backend.on("POST", "web/account/address", call -> address(backend, call));
    }

    /** New contact details (e-mail, mobile, landline): kept in the account and the identification. */
    private static Reply contacts(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonObject account = backend.read(call.user, ACCOUNT).getAsJsonObject();
        JsonObject sent = call.json().getAsJsonObject();
        JsonObject contacts = object(account.getAsJsonObject("account"), "contactInformations");
        for (String field : new String[] {"email", "mobile", "landline"}) {
            if (!sent.has(field) || !sent.get(field).isJsonObject()) continue;
            // the fields sent replace the kept ones; a new address or number waits for its check
            JsonObject kept = object(contacts, field);
            JsonObject given = sent.getAsJsonObject(field);
            for (String key : new String[] {"address", "number"}) {
                if (given.has(key) && !given.get(key).equals(kept.get(key))) kept.addProperty("status", "NOT_VERIFIED");
            }
            for (Map.Entry<String, JsonElement> entry : given.entrySet()) kept.add(entry.getKey(), entry.getValue());
        }
        backend.write(call.user, ACCOUNT, account);
        JsonElement identification = backend.read(call.user, IDENTIFICATION);
        if (identification != null) {
            identification.getAsJsonObject().add("contactInformation", contacts);
            backend.write(call.user, IDENTIFICATION, identification);
        }
        // the account as it now is, with the status the app's confirmation shows
        JsonObject reply = account.deepCopy();
        JsonObject message = new JsonObject();
        message.addProperty("message", "Vos coordonnées ont bien été modifiées.");
        JsonObject status = new JsonObject();
        status.add("customerMessage", message);
        reply.add("status", status);
        return Reply.json(200, reply);
    }

    /** A privacy choice: the permission's state becomes the one sent (authorized / unauthorized). */
    private static Reply consent(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonObject sent = call.json().getAsJsonObject();
        String state = sent.get("state").getAsString();
        String contact = sent.has("contactValue") ? sent.get("contactValue").getAsString() : "";
        boolean found = false;
        // the permission is one of the privacy choices or of the communication preferences (there also by its contact)
        for (String document : new String[] {CONFIDENTIALITY, COMMUNICATION_PREFERENCES}) {
            JsonElement permissions = backend.read(call.user, document);
            if (permissions == null) continue;
            boolean changed = false;
            for (JsonElement permission : permissions.getAsJsonObject().getAsJsonArray("permissions")) {
                JsonObject p = permission.getAsJsonObject();
                JsonElement id = p.get("permId");
                boolean sameContact = document.equals(CONFIDENTIALITY) || !p.has("contact") || p.get("contact").getAsString().equals(contact);
                if (id != null && id.getAsString().equals(call.param("permId")) && sameContact) {
                    p.addProperty("state", state);
                    changed = true;
                }
            }
            if (changed) backend.write(call.user, document, permissions);
            found |= changed;
        }
        if (!found) return Reply.error(404, 0, "no permission " + call.param("permId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("state", state);
        return Reply.json(200, reply);
    }

    /** The secure sign-in settings: the fields sent (mobileConnect, authnByApp) replace the kept ones; the service answers true. */
    private static Reply authentication(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonElement kept = backend.read(call.user, "api/account/authentication");
        if (kept == null) return Reply.error(404, 0, "no authentication settings");
        JsonObject sent = call.json().getAsJsonObject();
        for (String mean : new String[] {"mobileConnect", "authnByApp"}) {
            if (!sent.has(mean) || !sent.get(mean).isJsonObject()) continue;
            JsonObject keptMean = object(kept.getAsJsonObject(), mean);
            for (Map.Entry<String, JsonElement> entry : sent.getAsJsonObject(mean).entrySet()) {
                if (!entry.getValue().isJsonNull()) keptMean.add(entry.getKey(), entry.getValue());
            }
        }
        backend.write(call.user, "api/account/authentication", kept);
        return Reply.json(200, new JsonPrimitive(true));
    }

    /** A civility change (multipart; its "formBody" part holds the new civility): kept in the form's person; its files in CIVILITY_ATTACHMENTS. */
    private static Reply civility(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        int part = call.body.indexOf("name=\"formBody\"");
        if (part < 0) return Reply.error(400, 0, "no formBody part");
        int start = call.body.indexOf('{', part), end = call.body.indexOf("\r\n--", start);
        JsonObject sent = JsonParser.parseString(call.body.substring(start, end)).getAsJsonObject();
        JsonElement form = backend.read(call.user, CIVILITY_FORM);
        if (form == null) return Reply.error(404, 0, "no civility form");
        JsonObject person = object(form.getAsJsonObject(), "person");
        for (String field : new String[] {"firstName", "lastName", "gender", "emailAddress"}) {
            if (sent.has(field) && !sent.get(field).isJsonNull()) person.add(field, sent.get(field));
        }
        backend.write(call.user, CIVILITY_FORM, form);
        // the supporting documents sent with it (the other parts, each a file): kept by name, file name and type
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        for (String head : call.body.split("\r\n--")) {
            int disposition = head.indexOf("filename=\""), type = head.indexOf("Content-Type: ");
            if (disposition < 0 || head.contains("name=\"formBody\"")) continue;
            JsonObject file = new JsonObject();
            int name = head.indexOf("name=\"") + 6;
            file.addProperty("name", head.substring(name, head.indexOf('"', name)));
            file.addProperty("filename", head.substring(disposition + 10, head.indexOf('"', disposition + 10)));
            if (type >= 0) file.addProperty("contentType", head.substring(type + 14, head.indexOf("\r\n", type)));
            file.addProperty("size", head.length() - head.indexOf("\r\n\r\n") - 4);
            files.add(file);
        }
        backend.write(call.user, CIVILITY_ATTACHMENTS, files);
        JsonObject reply = new JsonObject();
        reply.add("email", person.get("emailAddress"));
        reply.addProperty("message", "Votre demande a bien été prise en compte.");
        return Reply.json(200, reply);
    }

    /** The postal-address page's form (field postalAddressLabel): the account's new address. */
    private static Reply address(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        Map<String, String> form = call.form();
        String label = form.get("postalAddressLabel");
        if (label == null || label.isBlank()) return Reply.error(400, 0, "no address");
        JsonObject account = backend.read(call.user, ACCOUNT).getAsJsonObject();
        JsonObject postal = object(account.getAsJsonObject("account"), "postalAddress");
        postal.addProperty("postalAddressLabel", label);
        backend.write(call.user, ACCOUNT, account);
        return Reply.json(200, postal);
    }

    private static JsonObject object(JsonObject parent, String field) {
        if (!parent.has(field) || !parent.get(field).isJsonObject()) parent.add(field, new JsonObject());
        return parent.getAsJsonObject(field);
    }
}
