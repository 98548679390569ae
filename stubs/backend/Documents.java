/*
 * Stand-in for the documents server of documents3/DocumentApi.kt: the account's documents are the
 * document api/mesdocuments/v1.0/documents (generic store); a document's file, asked for at the
 * address its self link or its insurance link names (api/mesdocuments/v1.0/documents/{id}), is
 * answered as the app's DocumentResponse: a small generated PDF, Base64-encoded, with its name; so
 * is a contract's proof of contract (api/mesdocuments/v1.0/proofOfContract/{cid}, its self link).
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Base64;

final class Documents implements Backend.Endpoints {

    static final String DOCUMENTS = "api/mesdocuments/v1.0/documents";
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on("GET", DOCUMENTS + "/{id}", this::file);
        backend.on("GET", "api/mesdocuments/v1.0/proofOfContract/{cid}", this::proof);
    }

    /** The proof of contract cid, for a contract of the account's documents. */
    private Reply proof(Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonElement found = backend.read(call.user, DOCUMENTS);
        JsonElement contracts = found == null ? null : found.getAsJsonObject().get("contracts");
        for (JsonElement item : contracts == null ? new JsonArray() : contracts.getAsJsonArray()) {
            JsonObject contract = item.getAsJsonObject();
            if (call.param("cid").equals(contract.get("cid").getAsString())) {
                return pdf(call.param("cid"), "Attestation de contrat " + contract.get("label").getAsString());
            }
        }
        return Reply.error(404, 0, "no contract " + call.param("cid"));
    }

    /** The file of document id: a listed document, or a contract's insurance document linked there. */
    private Reply file(Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        String id = call.param("id");
        JsonElement found = backend.read(call.user, DOCUMENTS);
        String name = found == null ? null : name(found.getAsJsonObject(), id);
        if (name == null) return Reply.error(404, 0, "no document " + id);
        return pdf(id, name);
    }

    /** DocumentResponse of a generated PDF showing the name. */
    private static Reply pdf(String id, String name) {
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.addProperty("attachmentName", name);
        reply.addProperty("attachmentFormat", "pdf");
        reply.addProperty("attachment", Base64.getEncoder().encodeToString(Bills.document(name)));
        return Reply.json(200, reply);
    }

    /** The name of the document whose id is given or whose link ends with /documents/id; null if none. */
    private static String name(JsonObject documents, String id) {
        if (documents.has("documents")) {
            for (JsonElement item : documents.getAsJsonArray("documents")) {
                JsonObject document = item.getAsJsonObject();
                if (document.has("id") && id.equals(document.get("id").getAsString())) return document.get("name").getAsString();
            }
        }
        if (documents.has("contracts")) {
            for (JsonElement item : documents.getAsJsonArray("contracts")) {
                JsonElement insurance = item.getAsJsonObject().get("insurance");
                if (insurance == null || !insurance.isJsonObject() || !insurance.getAsJsonObject().has("additionalDoc")) continue;
                for (JsonElement doc : insurance.getAsJsonObject().getAsJsonArray("additionalDoc")) {
                    for (JsonElement ref : doc.getAsJsonObject().getAsJsonArray("references")) {
                        JsonObject reference = ref.getAsJsonObject();
                        String url = reference.getAsJsonObject("linkNative").getAsJsonObject("browser").get("url").getAsString();
                        if (url.endsWith("/documents/" + id)) return reference.get("title").getAsString();
                    }
                }
            }
        }
        return null;
    }
}
