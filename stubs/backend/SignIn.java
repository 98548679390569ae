/*
 * Stand-in for the sign-in servers that the authentication library calls (AuthenticationApi.kt):
 * checks an identifier and password against the accounts it keeps (seed/accounts.json), opens a
 * session whose cookie value the app then sends on every API call, issues a token for a later
 * token sign-in, and ends the session on logout.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SignIn implements Backend.Endpoints {

    /** tokenSDK values issued, to the account uid they sign in. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.on("POST", "v3/authenticate/password", this::password);
        backend.on("POST", "v2/authenticate/token", this::token);
        backend.on("POST", "v2/logout", this::logout);
        backend.on("GET", "v3/authenticate/authnmeansavailability", this::means);
    }

    private Reply password(Call call) {
        Map<String, String> form = call.form();
        JsonObject account = account(form.get("login"), form.get("loginType"));
        if (account == null) return Reply.error(404, 60, "unknown login");
        if (!account.get("password").getAsString().equals(form.get("password"))) {
            return Reply.error(401, 41, "wrong credentials");
        }
        return open(account, form);
    }

    private Reply token(Call call) {
        Map<String, String> form = call.form();
        String uid = tokens.get(form.getOrDefault("tokenSDK", ""));
        if (uid == null) return Reply.error(401, 2059, "unknown token");
        for (JsonElement account : accounts()) {
            if (uid.equals(account.getAsJsonObject().get("uid").getAsString())) return open(account.getAsJsonObject(), form);
        }
        return Reply.error(401, 2059, "unknown token");
    }

    private Reply logout(Call call) {
        String token = call.form().get("tokenSDK");
        if (token != null) tokens.remove(token);
        if (call.session != null) backend.sessions.remove(call.session);
        return Reply.json(200, new JsonObject());
    }

    /** The sign-in means of the account among those asked for. */
    private Reply means(Call call) {
        JsonObject account = account(call.query.get("login"), call.query.get("loginType"));
        if (account == null) return Reply.error(404, 60, "unknown login");
        List<String> asked = Arrays.asList(call.query.getOrDefault("authnMeansType", "").split(","));
        JsonArray means = new JsonArray();
        for (JsonElement mean : account.getAsJsonArray("authnMeans")) {
            if (asked.contains(mean.getAsJsonObject().get("type").getAsString())) means.add(mean);
        }
        JsonObject reply = new JsonObject();
        reply.add("authnMeans", means);
        return Reply.json(200, reply);
    }

    /** Opens a session: the identity fields asked for in "info", the session in "cooses", a cookie if asked. */
    private Reply open(JsonObject account, Map<String, String> form) {
        String uid = account.get("uid").getAsString();
        String session = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        backend.sessions.put(session, uid);
        tokens.put(token, uid);
        JsonObject identity = new JsonObject();
        for (String field : form.getOrDefault("info", "").split(",")) {
            if (account.has(field)) identity.add(field, account.get(field));
        }
        identity.addProperty("hashSDK", sha256(uid));
        identity.addProperty("tokenSDK", token);
        identity.addProperty("cooses", session);
        Reply reply = Reply.json(200, identity);
        return "false".equals(form.get("setCookie")) ? reply : reply.withCookie("wassup=" + session + "; Path=/; HttpOnly");
    }

    /** The account whose msisdn (last 9 digits) or e-mail ("ulo") is the login. */
    private JsonObject account(String login, String loginType) {
        if (login == null) return null;
        for (JsonElement element : accounts()) {
            JsonObject account = element.getAsJsonObject();
            if ("msisdn".equals(loginType) && account.has("msisdn") && login.length() >= 9) {
                String msisdn = account.get("msisdn").getAsString();
                if (msisdn.endsWith(login.substring(login.length() - 9))) return account;
            } else if (!"msisdn".equals(loginType) && account.has("ulo")
                    && account.get("ulo").getAsString().equalsIgnoreCase(login.trim())) {
                return account;
            }
        }
        return null;
    }

    private JsonArray accounts() {
        return backend.internal.get("accounts").getAsJsonArray();
    }

    private static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
