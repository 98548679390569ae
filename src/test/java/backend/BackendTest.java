package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend stand-in's own rules that the app's jobs rest on (sign-in, a write seen by the next read). */
public class BackendTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void signInAcceptsOnlyTheAccountsPasswordAndLogoutEndsTheSession() throws Exception {
        assertEquals(401, send("POST", "v3/authenticate/password", null, "login=33612345678&loginType=msisdn&password=wrong").statusCode());
        assertEquals(404, send("POST", "v3/authenticate/password", null, "login=33600000000&loginType=msisdn&password=Soleil-2024").statusCode());
        String session = signIn("camille.martin@example.org", "email", "Soleil-2024");
        assertEquals(200, send("GET", "api/portfoliomanager/portfolio", session, null).statusCode());

        send("POST", "v2/logout", session, "");
        assertEquals(401, send("GET", "api/portfoliomanager/portfolio", session, null).statusCode());
    }

    @Test
    public void portfolioWritesAreSeenByTheNextReadOfTheSameAccount() throws Exception {
        String camille = signIn("0612345678", "msisdn", "Soleil-2024");
        String louis = signIn("33698765432", "msisdn", "Marine-77");

        assertEquals(200, send("DELETE", "api/portfoliomanager/v1.0/contractSelector/users/current/contracts/c-box-1", camille, null).statusCode());
        String add = "api/portfoliomanager/v1.0/addContractProcesses/current";
        assertEquals(403, send("POST", add, camille, "{\"contractRef\":\"REF-0655443322\",\"contractCredential\":\"0000\"}").statusCode());
        assertEquals(200, send("POST", add, camille, "{\"contractRef\":\"REF-0655443322\",\"contractCredential\":\"4321\"}").statusCode());

        assertEquals("[\"c-mob-1\",\"c-mob-3\"]", cids(camille));
        assertEquals("[\"c-mob-2\",\"c-box-2\",\"c-mob-4\"]", cids(louis));
        JsonObject dashboard = JsonParser.parseString(send("GET", "api/dashboard?item_type=contract&item_value=c-mob-2", louis, null).body()).getAsJsonObject();
        assertEquals("Louis", dashboard.getAsJsonObject("customer").get("firstName").getAsString());
    }

    @Test
    public void storedDocumentsKeepWhatTheAppSends() throws Exception {
        String camille = signIn("camille.martin@example.org", "email", "Soleil-2024");
        String address = "api/account/v2.0/account/users/current/address";
        assertEquals(404, send("GET", address, camille, null).statusCode());
        send("PUT", address, camille, "{\"city\":\"Nantes\"}");
        assertEquals("{\"city\":\"Nantes\"}", send("GET", address, camille, null).body());

        String list = "api/appointments/users/current";
        send("PUT", list, camille, "[]");
        send("POST", list, camille, "{\"appointmentId\":\"a1\",\"shop\":\"Lyon\"}");
        assertEquals("{\"appointmentId\":\"a1\",\"shop\":\"Lyon\"}", send("GET", list + "/a1", camille, null).body());
        send("DELETE", list + "/a1", camille, null);
        assertEquals("[]", send("GET", list, camille, null).body());
    }

    private String signIn(String login, String type, String password) throws Exception {
        HttpResponse<String> reply = send("POST", "v3/authenticate/password", null,
                "login=" + login + "&loginType=" + type + "&password=" + password + "&info=uit,hashSDK&setCookie=false");
        assertEquals(200, reply.statusCode());
        JsonObject identity = JsonParser.parseString(reply.body()).getAsJsonObject();
        assertTrue(identity.has("hashSDK") && identity.has("uit") && !identity.has("ulo"));
        return identity.get("cooses").getAsString();
    }

    private String cids(String session) throws Exception {
        JsonObject portfolio = JsonParser.parseString(send("GET", "api/portfoliomanager/portfolio?includeFamilies=false", session, null).body()).getAsJsonObject();
        assertTrue(!portfolio.has("families"));
        StringBuilder cids = new StringBuilder();
        portfolio.getAsJsonArray("contracts").forEach(c -> cids.append(cids.length() == 0 ? "[" : ",").append(c.getAsJsonObject().get("cid")));
        return cids.append("]").toString();
    }

    private HttpResponse<String> send(String method, String path, String session, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.url() + "/" + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (session != null) request.header("Cookie", "wassup=" + session + "; Path=/; HttpOnly=true");
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }
}
