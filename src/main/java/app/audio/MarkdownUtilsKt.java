package app.audio;

import kotlin.jvm.JvmStatic;
import org.jetbrains.annotations.Nullable;

public final class MarkdownUtilsKt {
    @JvmStatic
    public static final boolean isMarkdownMessage(@Nullable String messageText) {
        // Null text is never markdown; otherwise both markers must be in it.
        return messageText != null && messageText.contains("#md#") && messageText.contains("#/md#");
    }
}
