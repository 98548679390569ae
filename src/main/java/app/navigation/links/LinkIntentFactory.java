/*
 * Declares factory methods that build Intents, plus static $default helpers that fill omitted
 * arguments from a bit mask and then call the matching instance method. In each helper, a set bit
 * either swaps an argument for null or Boolean.FALSE, or decides a boolean flag.
 */
package app.navigation.links;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LinkIntentFactory {

    /**
     * Bits 64, 256 and 512 null out str6, str7 and str8. z is true only when bit 128 is clear, so
     * i = 192 gives str6 null and z false.
     */
    static Intent zenlaniaDeeplink$default(LinkIntentFactory linkIntentFactory, Context context, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, int i) {
        return linkIntentFactory.zenlaniaDeeplink(context, str, str2, str3, str4, str5, (i & 64) != 0 ? null : str6, (i & 128) == 0, (i & 256) != 0 ? null : str7, (i & 512) != 0 ? null : str8);
    }

    static Intent buildLink$default(LinkIntentFactory linkIntentFactory, Context context, String str, String str2, int i) {
        // Bit 4 nulls str2, and the last argument is null whatever i holds.
        return linkIntentFactory.buildLink(context, str, (i & 4) != 0 ? null : str2, null);
    }

    static Intent lanmeZoHomeFlags$default(LinkIntentFactory linkIntentFactory, Context context, String str, int i) {
        // z is always false. Bits 16, 32 and 64 each turn z2, z3 and z4 false when set, so i = 48
        // gives false, false, true.
        return linkIntentFactory.lanmeZoHomeFlags(context, str, false, (i & 16) == 0, (i & 32) == 0, (i & 64) == 0);
    }

    static Intent buildOffer$default(LinkIntentFactory linkIntentFactory, Context context, String str, int i) {
        // z is true unless bit 8 of i is set.
        return linkIntentFactory.buildOffer(context, str, (i & 8) == 0);
    }

    static Intent evsaZa$default(LinkIntentFactory linkIntentFactory, Context context, String str) {
        // Takes no mask and always passes null, an empty string and null after str.
        return linkIntentFactory.evsaZa(context, str, null, "", null);
    }

    static Intent zenlaniaInstall$default(LinkIntentFactory linkIntentFactory, Context context, String str, String str2, String str3, int i) {
        return linkIntentFactory.zenlaniaInstall(context, str, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? null : str3);
    }

    static Intent contractSelector$default(LinkIntentFactory linkIntentFactory, Context context, String str, String str2, String str3, String str4, String str5, String str6, String str7, Boolean bool, Boolean bool2, int i) {
        // Here z is true when bit 512 is set, the reverse of the flags above. Bit 2048 turns bool2
        // into Boolean.FALSE, and the strings and bool pass through unchanged, so i = 2560 gives z
        // true and bool2 FALSE.
        return linkIntentFactory.contractSelector(context, str, str2, str3, str4, str5, str6, str7, (i & 512) != 0, bool, (i & 2048) != 0 ? Boolean.FALSE : bool2);
    }

    @NotNull
    Intent zenlaniaDeeplink(@Nullable Context context, @Nullable String str, @Nullable String str2, @Nullable String str3, @Nullable String str4, @Nullable String str5, @Nullable String str6, boolean z, @Nullable String str7, @Nullable String str8);

    @NotNull
    Intent buildLink(@NotNull Context context, @NotNull String str, @Nullable String str2, @Nullable String str3);

    @NotNull
    Intent lanmeZoHomeFlags(@NotNull Context context, @Nullable String str, boolean z, boolean z2, boolean z3, boolean z4);

    @NotNull
    Intent buildOffer(@NotNull Context context, @NotNull String str, boolean z);

    @NotNull
    Intent evsaZa(@Nullable Context context, @Nullable String str, @Nullable String str2, @NotNull String str3, @Nullable Boolean bool);

    @NotNull
    Intent zenlaniaInstall(@Nullable Context context, @Nullable String str, @Nullable String str2, @Nullable String str3);

    @NotNull
    Intent contractSelector(@NotNull Context context, @NotNull String str, @Nullable String str2, @Nullable String str3, @Nullable String str4, @Nullable String str5, @NotNull String str6, @Nullable String str7, boolean z, @Nullable Boolean bool, @Nullable Boolean bool2);
}
