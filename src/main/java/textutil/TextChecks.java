package textutil;

/** Checks on the texts of structured content elements. */
public final class TextChecks {
    private TextChecks() {
    }

    /** A text is blank when it is null or holds only whitespace. */
    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
