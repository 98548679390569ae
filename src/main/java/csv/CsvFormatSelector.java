package csv;

import java.util.ArrayList;

import app.kpi2.NameResolver;
import app.kpi2.StorageConfig;

/**
 * The CSV format names selector, on the pattern of ProtoFormatSelector: the CSV chain is only ever
 * encrypted (never compressed), so "csvcrypt" when encryption is injected, "csv" otherwise.
 */
public final class CsvFormatSelector implements NameResolver {

    @Override
    public String resolveName(StorageConfig config) {
        ArrayList<String> processors = config.items;
        if (processors != null && processors.contains("encryption")) {
            return "csvcrypt";
        }
        return "csv";
    }
}
