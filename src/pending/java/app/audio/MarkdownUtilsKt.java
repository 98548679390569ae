package app.audio;

import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class MarkdownUtilsKt {
    @JvmStatic
    public static final boolean isMarkdownMessage(@Nullable String messageText) {
        // Null text is never markdown; otherwise both markers are checked with StringsKt.q.
        return messageText != null && StringsKt.q(messageText, "#md#") && StringsKt.q(messageText, "#/md#");
    }
}
