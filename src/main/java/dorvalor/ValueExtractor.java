package dorvalor;

import request.RequestOptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extracts a string value from an input object.
 *
 * @param <T> The type of object the value is extracted from
 */
public interface ValueExtractor<T> {

    /**
     * Extracts the value from the given input
     *
     * @param input   input object the value is extracted from
     * @param request request options
     * @return The value or null
     */
    @Nullable
    String extract(@NotNull T input, @NotNull RequestOptions request);
}
