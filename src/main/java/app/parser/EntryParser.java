/*
 * Parses a semicolon-separated list of comma-separated entries into GatewayConfig objects, each
 * built from a label, a scheme and an optional URL. Entries with an empty label, an unmatched
 * scheme or an unknown gateway label are skipped without error.
 */
package app.parser;

import appointment2.IntentHelper;
import gateway.GatewayConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public final class EntryParser implements Serializable {
    public static ArrayList parse(String entries) {
        ArrayList configs = new ArrayList();
        // An empty input splits into one empty part, which is then skipped, so the result is an
        // empty list.
        String[] parts = entries.split(";");

        for (String part : parts) {
            // The limit of -1 keeps trailing empty fields, so "x,y," has three fields, the last
            // one empty.
            String[] fields = part.split(",", -1);
            GatewayConfig gc = null;

            if (fields.length > 0
                    && !fields[0].isEmpty()) {
                String label = fields[0];

                if (fields.length > 1
                        && fields[1] != null) {
                    // The scheme is compared case-insensitively against each candidate, and the
                    // first match wins; 0 means no candidate matched. The candidates are the
                    // protocol codes 1 (http) and 2 (https).
                    int protocol = Arrays.stream(new int[]{1, 2})
                            .filter(p ->
                                    IntentHelper.getScheme(p)
                                            .equalsIgnoreCase(fields[1]))
                            .findFirst().orElse(0);

                    if (protocol != 0) {
                        // A missing or empty third field leaves url null.
                        String url = fields.length > 2
                                && !fields[2].isEmpty()
                                ? fields[2]
                                : null;

                        if (label != null) {
                            // Gateway types are matched by label, ignoring case; the first match
                            // wins, and when none matches the entry is dropped.
                            GatewayConfig.GatewayType gatewayType =
                                    Arrays.stream(GatewayConfig.GatewayType.values())
                                            .filter(gt -> gt.label.equalsIgnoreCase(label))
                                            .findFirst().orElse(null);

                            if (gatewayType != null) {
                                gc = new GatewayConfig(gatewayType,
                                        protocol,
                                        url);
                            }

                        }
                    }
                }
            }

            if (gc != null) {
                configs.add(gc);
            }
        }

        return configs;
    }
}
