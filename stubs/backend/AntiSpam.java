/*
 * Stand-in for the anti-spam platform (app/lookup/ServerRequest.java): GET sdk/<cmd> for the list
 * downloads (getPublicSpamTopList, getPublicLrdList) and POST sdk with {"cmd": ...} for the others
 * (getSpamStatus, addSpamReport, getPremiumNumbersInfo, getTerminalConfig, getWassupBaseUrl; other
 * reports are kept). Data: seed/antispam.json ("spam": votes by number, "directory": reverse-directory
 * entries, "premium": tariffs of premium-rate numbers, "terminalConfig", "wassupBaseUrl"); spam reports
 * change the votes that later answers read.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class AntiSpam implements Backend.Endpoints {

    @Override
    public void register(Backend backend) {
        backend.on("GET", "sdk/getPublicSpamTopList", call -> ok(topList(data(backend))));
        backend.on("GET", "sdk/getPublicLrdList", call -> ok(data(backend).getAsJsonArray("directory").deepCopy()));
        backend.on("POST", "sdk", call -> post(backend, call));
    }

    private static JsonObject data(Backend backend) {
        return backend.internal.computeIfAbsent("antispam", k -> new JsonObject()).getAsJsonObject();
    }

    private static Reply ok(JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "OK");
        if (result != null) body.add("result", result);
        return Reply.json(200, body);
    }

    private static JsonArray topList(JsonObject data) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("spam").entrySet()) {
            JsonObject info = e.getValue().getAsJsonObject();
            if (!"true".equals(info.get("isSpam").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.addProperty("number", e.getKey());
            item.addProperty("mainSpamType", info.get("mainSpamType").getAsString());
            list.add(item);
        }
        return list;
    }

    private static synchronized Reply post(Backend backend, Call call) {
        JsonObject body = call.json().getAsJsonObject(), data = data(backend);
        if (!body.has("token") || !body.has("simMccMnc")) return error("KO");
        String cmd = body.get("cmd").getAsString();
        switch (cmd) {
            case "getSpamStatus": {
                JsonObject result = new JsonObject();
                for (JsonElement number : body.getAsJsonArray("numbers")) {
                    result.add(number.getAsString(), spamInfo(data, number.getAsString()));
                }
                return ok(result);
            }
            case "addSpamReport": {
                JsonObject info = spamInfo(data, body.get("spammer").getAsString());
                String type = body.has("spamType") && !body.get("spamType").isJsonNull() ? body.get("spamType").getAsString() : "SCAM";
                info.addProperty("positive", info.get("positive").getAsInt() + 1);
                info.addProperty("mainSpamType", type);
                info.addProperty("isSpam", String.valueOf(info.get("positive").getAsInt() > info.get("negative").getAsInt()));
                JsonArray repartition = new JsonArray();
                JsonObject category = new JsonObject();
                category.addProperty("category", type);
                category.addProperty("ratio", 1.0);
                repartition.add(category);
                info.add("spamTypesRepartition", repartition);
                data.getAsJsonObject("spam").add(body.get("spammer").getAsString(), info);
                return ok(null);
            }
            case "getPremiumNumbersInfo": {
                // the tariffs of the asked numbers that are premium-rate; others are left out
                JsonObject result = new JsonObject(), premium = data.getAsJsonObject("premium");
                for (JsonElement number : body.getAsJsonArray("numbers")) {
                    JsonElement tariff = premium.get(number.getAsString());
                    if (tariff != null) result.add(number.getAsString(), tariff.deepCopy());
                }
                return ok(result);
            }
            case "getTerminalConfig":
                return ok(data.get("terminalConfig").deepCopy());
            case "getWassupBaseUrl":
                return ok(data.get("wassupBaseUrl").deepCopy());
            default: {
                if (!data.has("reports")) data.add("reports", new JsonArray());
                data.getAsJsonArray("reports").add(body);
                return ok(null);
            }
        }
    }

    /** The votes of a number, or an unknown number's empty record. */
    private static JsonObject spamInfo(JsonObject data, String number) {
        JsonElement known = data.getAsJsonObject("spam").get(number);
        if (known != null) return known.getAsJsonObject().deepCopy();
        JsonObject info = new JsonObject();
        info.addProperty("isSpam", "false");
        info.addProperty("mainSpamType", "UNKNOWN");
        for (String count : new String[] {"positive", "negative", "positive33700", "positiveTopappelant", "positiveStopsecret"}) {
            info.addProperty(count, 0);
        }
        info.add("spamTypesRepartition", new JsonArray());
        return info;
    }

    private static Reply error(String status) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        return Reply.json(400, body);
    }
}
