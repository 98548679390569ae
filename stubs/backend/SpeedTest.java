/*
 * Stand-in for the speed-test servers (com/orange/labs/speedtestcore): the download files of the
 * speed-test configuration (ping_endpoint_uri, dl_endpoint_uri: "monreseau/<size>[K|M|G].bin",
 * generated on the fly), the upload target (ul_endpoint_uri, counts what it receives), the ACIA
 * call of RequestAciaManager (res/v1/tca/prec, needs a bearer token) and the measurement upload
 * of network2/MeasurementService (kept in public/api/v2/network/measurement). The service status
 * of app/network/ServiceStatusApi is a document (mreseau/api/v4/network/servicesStatus).
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SpeedTest implements Backend.Endpoints {
    private static final Pattern FILE = Pattern.compile("(\\d+)([KMG]?)\\.bin");
    private static final String MEASUREMENTS = "public/api/v2/network/measurement";
    /** Bytes received by the upload target since the server started. */
    final AtomicLong uploaded = new AtomicLong();

    @Override
    public void register(Backend backend) {
        backend.on("GET", "monreseau/{file}", SpeedTest::download);
        backend.on("POST", "monreseau/{file}", this::upload);
        backend.on("GET", "res/v1/tca/prec", call -> acia(backend, call));
        backend.on("POST", MEASUREMENTS, call -> measurement(backend, call));
    }

    private static Reply download(Call call) {
        Matcher m = FILE.matcher(call.param("file"));
        if (!m.matches()) return Reply.error(404, 0, "no file " + call.param("file"));
        long size = Long.parseLong(m.group(1)) << (10 * "_KMG".indexOf(m.group(2).isEmpty() ? "_" : m.group(2)));
        return Reply.bytes(size);
    }

    private Reply upload(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("received", call.size);
        answer.addProperty("total", uploaded.addAndGet(call.size));
        return Reply.json(200, answer);
    }

    private static Reply acia(Backend backend, Call call) {
        String auth = call.authorization;
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= "Bearer ".length() || auth.endsWith("null")) {
            return Reply.error(401, 0, "no token");
        }
        JsonElement info = backend.read(null, call.path);
        return info == null ? Reply.error(404, 0, "no info") : Reply.json(200, info);
    }

    private static Reply measurement(Backend backend, Call call) {
        JsonElement list = backend.read(null, MEASUREMENTS);
        JsonArray measurements = list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        measurements.add(call.json());
        backend.write("all", MEASUREMENTS, measurements);
        return Reply.json(201, call.json());
    }
}
