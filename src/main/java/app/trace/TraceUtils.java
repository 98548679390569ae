package app.trace;

import androidx.tracing.Trace;

/** Trace helpers of the start-up initializer, on androidx.tracing. */
public final class TraceUtils {
    /** Longest section name the platform accepts. */
    private static final int MAX_SECTION_NAME_LENGTH = 127;

    private TraceUtils() {
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }

    /** The name cut to the length that Trace.beginSection accepts. */
    public static String sectionName(String name) {
        return name.length() <= MAX_SECTION_NAME_LENGTH ? name : name.substring(0, MAX_SECTION_NAME_LENGTH);
    }
}
