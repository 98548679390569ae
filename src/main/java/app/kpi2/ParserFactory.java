package app.kpi2;

import java.util.HashMap;

/**
 * Reads the body of an mScore result answer. The service answers in the format the samples are
 * posted in (ShooterComputeTask): a ';'-separated row naming the columns, then a row holding their
 * values. Each value is kept under its column name, so "DA_SID;TEST\n42;shooterDL" gives
 * DA_SID=42 and TEST=shooterDL; a column with no value is absent. The reader fills shooter KPI
 * parts (ShooterKpiFiller).
 */
public final class ParserFactory {

    /**
     * Returns null for a null body or one without a value row, so the caller reports unknown
     * content.
     */
    public final ParameterReader parse(String payload) {
        if (payload == null) {
            return null;
        }
        String header = null;
        String row = null;
        for (String line : payload.split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            if (header == null) {
                header = line;
            } else {
                row = line;
                break;
            }
        }
        if (row == null) {
            return null;
        }
        String[] keys = header.split(";");
        String[] values = row.split(";");
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            map.put(keys[i].trim(), values[i]);
        }
        return new ParameterReader(map, new ShooterKpiFiller());
    }
}
