/*
 * Stand-in for the bill servers of the billing part: app/bill/api/BillsApi.kt (bills and payment
 * infos are documents; the old bills of facture/historicBills are the account's
 * api/facture/historicBills/<cid> document), billpdf/PdfApi.kt (a small PDF document generated for
 * the bill asked for), app/evvalor/EvvaLorApi.kt (paper or electronic bill and its notifications:
 * POST subscribes the electronic bill, DELETE goes back to paper, PUT changes the notification
 * contacts; the two bill formats come from seed/evvalor.json) and app/soldenix/api/SoldeNixApi.kt
 * (payment means of each contract, the IBAN entry page opened through ibanForm, the IBANs entered
 * there, and the change of payment mean of soldeNixUpdates).
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

final class Bills implements Backend.Endpoints {

    static final String EVVALOR = "api/facture/v1.0/evvaLor/contracts/";
    static final String MEANS = "api/facture/v1.0/soldeNix/users/current";
    static final String IBANS = "api/facture/v1.0/ibans/users/current";
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on("GET", "api/facture/historicBills", this::historicBills);
        backend.on("GET", "api/facture/v1.0/pdf", this::pdf);
        backend.on("GET", "api/facture/historicPDF", this::historicPdf);
        backend.on("POST", EVVALOR + "{cid}", call -> evvaLor(call, "electronic"));
        backend.on("DELETE", EVVALOR + "{cid}", call -> evvaLor(call, "paper"));
        backend.on("PUT", EVVALOR + "{cid}", call -> evvaLor(call, null));
        backend.on("GET", MEANS + "/contracts/{cid}", this::mean);
        backend.on("POST", MEANS + "/contracts/{cid}/ibanForm", this::ibanForm);
        backend.on("GET", "api/facture/v1.0/ibanForm/{cid}", this::ibanPage);
        backend.on("POST", "api/facture/v1.0/ibanForm/{cid}", this::ibanEntered);
        backend.on("GET", IBANS, this::iban);
        backend.on("POST", "api/facture/v1.0/soldeNixUpdates/users/current/contracts", this::update);
    }

    /** The old bills of contract cid; 204 when it has none. */
    private Reply historicBills(Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonElement doc = backend.read(call.user, "api/facture/historicBills/" + call.query.get("cid"));
        if (doc == null || doc.getAsJsonObject().getAsJsonArray("oldBills").isEmpty()) return new Reply(204, "", null);
        return Reply.json(200, doc);
    }

    /** The PDF of the bill of billDate (its credential key and collection must be given). */
    private Reply pdf(Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        String date = call.query.get("billDate");
        if (date == null || date.isEmpty() || !call.query.containsKey("credentialKeyForPdf") || !call.query.containsKey("collection")) {
            return Reply.error(400, 400, "billDate, credentialKeyForPdf and collection are required");
        }
        return Reply.bytes(document("Facture du " + date + " (" + call.query.get("collection") + ")"), "application/pdf");
    }

    /** The PDF of an old bill: the element of the contract's old bills whose tecId is given. */
    private Reply historicPdf(Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonElement doc = backend.read(call.user, "api/facture/historicBills/" + call.query.get("cid"));
        if (doc != null) {
            for (JsonElement bill : doc.getAsJsonObject().getAsJsonArray("oldBills")) {
                JsonObject old = bill.getAsJsonObject();
                if (old.has("tecId") && old.get("tecId").getAsString().equals(call.query.get("tecId"))) {
                    return Reply.bytes(document("Facture du " + old.get("date").getAsString()), "application/pdf");
                }
            }
        }
        return Reply.error(404, 404, "no bill " + call.query.get("tecId"));
    }

    /** A one-page PDF showing the text. */
    static byte[] document(String text) {
        String content = "BT /F1 18 Tf 72 720 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Bill format of contract cid: "electronic" or "paper" switches it (the format blocks of
     * seed/evvalor.json), null keeps it; a body {email, phoneNumber} sets the notification contacts.
     */
    private Reply evvaLor(Call call, String billType) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonElement found = backend.read(call.user, EVVALOR + call.param("cid"));
        if (found == null) return Reply.error(404, 0, "no contract " + call.param("cid"));
        JsonObject doc = found.getAsJsonObject(), formats = backend.internal.get("evvalor").getAsJsonObject();
        JsonObject notif = doc.has("notif") ? doc.getAsJsonObject("notif") : new JsonObject();
        String detail = "Vos notifications de facture sont enregistrées.";
        if (billType != null) {
            JsonObject format = formats.getAsJsonObject(billType).deepCopy();
            doc.addProperty("billType", billType);
            doc.add("format", format.remove("format"));
            doc.remove("electronicBill");
            for (String key : format.keySet()) doc.add(key, format.get(key));
            detail = formats.get(billType + "Detail").getAsString();
        }
        if (!call.body.isEmpty()) {
            JsonObject body = call.json().getAsJsonObject();
            if (body.has("email")) child(notif, "notifEmail").add("value", body.get("email"));
            if (body.has("phoneNumber")) {
                String phone = body.get("phoneNumber").getAsString();
                child(notif, "notifSMS").addProperty("value", phone);
                child(notif, "notifSMS").addProperty("activated", !phone.isEmpty());
            }
        }
        doc.add("notif", notif);
        backend.write(call.user, EVVALOR + call.param("cid"), doc);
        JsonObject reply = doc.deepCopy();
        reply.getAsJsonObject("notif").addProperty("detail", detail);
        return Reply.json(200, reply);
    }

    private static JsonObject child(JsonObject parent, String name) {
        if (!parent.has(name) || !parent.get(name).isJsonObject()) parent.add(name, new JsonObject());
        return parent.getAsJsonObject(name);
    }

    /** The payment mean of contract cid (from the account's list of payment means). */
    private Reply mean(Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonObject mean = find(backend.read(call.user, MEANS), "cid", call.param("cid"));
        return mean == null ? Reply.error(404, 0, "no contract " + call.param("cid")) : Reply.json(200, mean);
    }

    private static JsonObject find(JsonElement list, String field, String value) {
        if (list == null || value == null) return null;
        for (JsonElement item : list.getAsJsonArray()) {
            JsonObject object = item.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) return object;
        }
        return null;
    }

    /** The address of the page where a new IBAN is entered for the contract. */
    private Reply ibanForm(Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        if (find(backend.read(call.user, MEANS), "cid", call.param("cid")) == null) {
            return Reply.error(404, 0, "no contract " + call.param("cid"));
        }
        JsonObject form = new JsonObject();
        form.addProperty("transactionUrl", backend.url() + "/api/facture/v1.0/ibanForm/" + call.param("cid"));
        return Reply.json(200, form);
    }

    private Reply ibanPage(Call call) {
        String page = "<html><body><form method=\"post\"><input name=\"iban\"/><input name=\"bank\"/>"
                + "<button type=\"submit\">Valider</button></form></body></html>";
        return Reply.bytes(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** Form {iban, bank}: keeps the IBAN (a token, its last four characters) as the last one entered. */
    private Reply ibanEntered(Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        String number = call.form().getOrDefault("iban", "").replace(" ", "").toUpperCase();
        if (!number.matches("[A-Z]{2}\\d{2}[A-Z0-9]{10,30}")) return Reply.error(400, 400, "invalid IBAN");
        JsonElement known = backend.read(call.user, IBANS);
        JsonArray ibans = known == null ? new JsonArray() : known.getAsJsonArray();
        JsonObject iban = new JsonObject();
        iban.addProperty("token", "tok-" + call.param("cid") + "-" + (ibans.size() + 1));
        iban.addProperty("endingBy", number.substring(number.length() - 4));
        iban.addProperty("bank", call.form().getOrDefault("bank", ""));
        iban.addProperty("bankCode", number.substring(4, 9));
        iban.addProperty("country", number.substring(0, 2));
        ibans.add(iban);
        backend.write(call.user, IBANS, ibans);
        return Reply.bytes("<html><body>OK</body></html>".getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** lastCreated=true: the last IBAN entered; else the IBAN of contract cid. */
    private Reply iban(Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonElement ibans = backend.read(call.user, IBANS);
        if ("true".equals(call.query.get("lastCreated"))) {
            if (ibans == null || ibans.getAsJsonArray().isEmpty()) return new Reply(204, "", null);
            JsonArray list = ibans.getAsJsonArray();
            return Reply.json(200, list.get(list.size() - 1));
        }
        JsonObject mean = find(backend.read(call.user, MEANS), "cid", call.query.get("cid"));
        if (mean == null || !mean.has("iban")) return Reply.error(404, 0, "no IBAN");
        return Reply.json(200, mean.get("iban"));
    }

    /** Body {cid, type, iban: {token}, email}: the contract's new payment mean (and IBAN), seen by the next read. */
    private Reply update(Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        JsonObject request = call.json().getAsJsonObject();
        JsonElement list = backend.read(call.user, MEANS);
        String cid = request.has("cid") ? request.get("cid").getAsString() : null;
        JsonObject mean = find(list, "cid", cid);
        if (mean == null) return Reply.error(404, 0, "no contract " + cid);
        String type = request.get("type").getAsString();
        mean.addProperty("type", type);
        if ("NON_DOMICILIE".equals(type)) {
            mean.remove("iban");
        } else if (request.has("iban") && request.get("iban").isJsonObject()) {
            String token = request.getAsJsonObject("iban").get("token").getAsString();
            JsonObject iban = find(backend.read(call.user, IBANS), "token", token);
            if (iban == null && mean.has("iban") && token.equals(mean.getAsJsonObject("iban").get("token").getAsString())) {
                iban = mean.getAsJsonObject("iban");
            }
            if (iban == null) return Reply.error(400, 400, "unknown IBAN " + token);
            mean.add("iban", iban);
        }
        mean.addProperty("lastUpdated", LocalDate.now().toString());
        backend.write(call.user, MEANS, list);
        JsonObject reply = new JsonObject();
        for (String key : new String[] {"cid", "type", "iban", "lastUpdated"}) reply.add(key, mean.has(key) ? mean.get(key) : JsonNull.INSTANCE);
        reply.add("email", request.has("email") ? request.get("email") : JsonNull.INSTANCE);
        reply.addProperty("emailAccountUpdated", false);
        reply.add("soldeNixPushes", new JsonArray());
        reply.add("push", JsonNull.INSTANCE);
        return Reply.json(200, reply);
    }
}
