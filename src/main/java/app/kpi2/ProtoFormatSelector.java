package app.kpi2;

import java.util.ArrayList;

/**
 * The protobuf formats names selector.
 */
public final class ProtoFormatSelector implements NameResolver {

    @Override
    public String resolveName(StorageConfig config) {

        ArrayList<String> compressors = config.items;

        // A null list gives plain "protobuf". Entries other than these two names are ignored.
        if (compressors != null) {

            // If both encryption and compression are injected, needs to be compressed and encrypted
            if (compressors.contains("encryption") && compressors.contains("compression")) {
                // The combined case must be tested before the single ones, or a list with both
                // would return "protocrypt".
                return "protozipcrypt";
            }

            // If only encryption is injected, needs to be encrypted
            if (compressors.contains("encryption") ) {
                return "protocrypt";
            }

            // If only compression is injected, needs to be compressed
            if (compressors.contains("compression")) {
                return "protozip";
            }
        }

        // If no compressor is injected, default choice : regular proto format
        return "protobuf";
    }
}
