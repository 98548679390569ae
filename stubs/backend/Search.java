// Stand-in for the search engine the search screens query (search/api/SearchApi.kt, base search_url = /search/ on
// this server): POST search/{index}/query (one index) and POST search/*/queries (several, {"requests": [...]}).
// The indexes are the lists of seed/search.json, named by the suffix the app puts after its index prefix
// (IndexType.indexName: shop, shop_price_asc, shop_price_desc, espace_client, assistance, suggestions); the two
// price indexes are the shop list sorted by priceWithPromotion. A hit matches when each word of the query is in one
// of its text fields; facetFilters ("attr:value", any of an inner list, all of the lists), numericFilters
// ("attr < n", ...), page/hitsPerPage, facets (counts of the hits' values) and attributesToRetrieve are applied.

package backend;

import backend.Backend.Call;
import backend.Backend.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Search implements Backend.Endpoints {

    @Override
    public void register(Backend backend) {
        backend.on("POST", "search/{index}/query", call -> Reply.json(200, query(backend, call.param("index"), call.json().getAsJsonObject())));
        backend.on("POST", "search/*/queries", call -> {
            JsonArray results = new JsonArray();
            for (JsonElement request : call.json().getAsJsonObject().getAsJsonArray("requests")) {
                JsonObject r = request.getAsJsonObject();
                results.add(query(backend, r.get("indexName").getAsString(), r));
            }
            JsonObject reply = new JsonObject();
            reply.add("results", results);
            return Reply.json(200, reply);
        });
    }

    /** The seed list whose name ends the index name (the longest such name); a price index reads its base list. */
    private static String seedIndex(JsonObject seed, String indexName) {
        String base = indexName.replaceAll("_price_(asc|desc)$", "");
        String found = null;
        for (String name : seed.keySet()) {
            if (base.endsWith(name) && (found == null || name.length() > found.length())) found = name;
        }
        return found;
    }

    private static JsonObject query(Backend backend, String indexName, JsonObject request) {
        JsonObject seed = backend.internal.get("search").getAsJsonObject();
        String index = seedIndex(seed, indexName);
        String query = request.has("query") ? request.get("query").getAsString() : "";
        List<JsonObject> hits = new ArrayList<>();
        if (index != null) {
            for (JsonElement hit : seed.getAsJsonArray(index)) {
                JsonObject h = hit.getAsJsonObject();
                if (matches(h, query) && filtered(h, request.get("facetFilters")) && numeric(h, request.get("numericFilters"))) hits.add(h);
            }
        }
        if (indexName.endsWith("_price_asc") || indexName.endsWith("_price_desc")) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(h -> h.has("priceWithPromotion") ? h.get("priceWithPromotion").getAsDouble() : 0);
            hits.sort(indexName.endsWith("_price_asc") ? byPrice : byPrice.reversed());
        }
        int perPage = request.has("hitsPerPage") ? request.get("hitsPerPage").getAsInt() : 20;
        int page = request.has("page") ? request.get("page").getAsInt() : 0;
        JsonArray pageHits = new JsonArray();
        for (int i = page * perPage; i < Math.min(hits.size(), (page + 1) * perPage); i++) {
            pageHits.add(retrieve(hits.get(i), request.get("attributesToRetrieve")));
        }
        JsonObject result = new JsonObject();
        result.addProperty("index", indexName);
        result.addProperty("query", query);
        result.addProperty("page", page);
        result.addProperty("nbHits", hits.size());
        result.addProperty("nbPages", (hits.size() + perPage - 1) / perPage);
        result.addProperty("hitsPerPage", perPage);
        result.add("hits", pageHits);
        if (request.has("facets") && request.get("facets").isJsonArray()) result.add("facets", facets(hits, request.getAsJsonArray("facets")));
        return result;
    }

    /** Every word of the query is in the hit's title, resume, brand, model or query text. */
    private static boolean matches(JsonObject hit, String query) {
        StringBuilder text = new StringBuilder();
        for (String field : new String[] { "title", "resume", "brand", "model", "query" }) {
            if (hit.has(field) && hit.get(field).isJsonPrimitive()) text.append(' ').append(hit.get(field).getAsString());
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!word.isEmpty() && !haystack.contains(word)) return false;
        }
        return true;
    }

    private static String value(JsonObject hit, String attribute) {
        JsonElement v = hit.get(attribute);
        return v == null || !v.isJsonPrimitive() ? null : v.getAsString();
    }

    /** facetFilters: each inner list is an OR of "attribute:value", the lists are ANDed (a plain string is a list of one). */
    private static boolean filtered(JsonObject hit, JsonElement filters) {
        if (filters == null || !filters.isJsonArray()) return true;
        for (JsonElement group : filters.getAsJsonArray()) {
            JsonArray any = group.isJsonArray() ? group.getAsJsonArray() : new JsonArray();
            if (!group.isJsonArray()) any.add(group);
            boolean one = any.size() == 0;
            for (JsonElement f : any) {
                String filter = f.getAsString();
                int colon = filter.indexOf(':');
                if (colon > 0 && filter.substring(colon + 1).equals(value(hit, filter.substring(0, colon)))) one = true;
            }
            if (!one) return false;
        }
        return true;
    }

    /** numericFilters: "attribute op number" with op one of <, <=, >, >=, =, != (all must hold). */
    private static boolean numeric(JsonObject hit, JsonElement filters) {
        if (filters == null || !filters.isJsonArray()) return true;
        for (JsonElement f : filters.getAsJsonArray()) {
            String[] parts = f.getAsString().trim().split("\\s+");
            if (parts.length != 3) continue;
            String v = value(hit, parts[0]);
            if (v == null) return false;
            double a = Double.parseDouble(v), b = Double.parseDouble(parts[2]);
            boolean ok;
            switch (parts[1]) {
                case "<": ok = a < b; break;
                case "<=": ok = a <= b; break;
                case ">": ok = a > b; break;
                case ">=": ok = a >= b; break;
                case "!=": ok = a != b; break;
                default: ok = a == b;
            }
            if (!ok) return false;
        }
        return true;
    }

    /** The hit with only the attributes asked for (all when none is named). */
    private static JsonObject retrieve(JsonObject hit, JsonElement attributes) {
        if (attributes == null || !attributes.isJsonArray()) return hit;
        JsonObject kept = new JsonObject();
        for (JsonElement a : attributes.getAsJsonArray()) {
            String name = a.getAsString();
            if ("*".equals(name)) return hit;
            if (hit.has(name)) kept.add(name, hit.get(name));
        }
        return kept;
    }

    private static JsonObject facets(List<JsonObject> hits, JsonArray names) {
        JsonObject facets = new JsonObject();
        for (JsonElement n : names) {
            JsonObject counts = new JsonObject();
            for (JsonObject hit : hits) {
                String v = value(hit, n.getAsString());
                if (v != null) counts.addProperty(v, counts.has(v) ? counts.get(v).getAsInt() + 1 : 1);
            }
            facets.add(n.getAsString(), counts);
        }
        return facets;
    }
}
