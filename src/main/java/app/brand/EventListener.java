package app.brand;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface EventListener {
    void execute(@NotNull Map<String, ?> params);

    final class Defaults {
        /**
         * Executes the listener with an empty map as parameter
         */
        public static void executeWithEmptyMap(EventListener listener) {
            // Each call gets a fresh HashMap, so the @NotNull parameter is never null.
            listener.execute(new HashMap<>());
        }
    }
}
