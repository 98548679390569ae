/*
 * Stand-in for the dashboard server (dashboard/DashboardApi.kt): the signed-in account's dashboard
 * of the contract or member named by item_value (api/dashboard/<item_value> in the account's seed),
 * or its general dashboard (api/dashboard) when none is named. dashboard/subscriptions and the other
 * dashboard documents are served by the document store.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonElement;

final class Dashboard implements Backend.Endpoints {

    @Override
    public void register(Backend backend) {
        backend.on("GET", "api/dashboard", call -> get(backend, call));
    }

    private static Reply get(Backend backend, Call call) {
        if (call.user == null) return Reply.error(401, 0, "no session");
        String item = call.query.get("item_value");
        JsonElement dashboard = backend.read(call.user, item == null ? "api/dashboard" : "api/dashboard/" + item);
        return dashboard == null ? Reply.error(404, 0, "no dashboard for " + item) : Reply.json(200, dashboard);
    }
}
