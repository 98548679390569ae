package app.util5;

import app.text.BooleanContentHost;

import kotlin.jvm.functions.Function0;

import typography.ConversationStore;

import units.TextUnits;

public final class ColorStyleProviderAlt implements Function0<BooleanContentHost> {
    public final long color;

    public ColorStyleProviderAlt(long color) {
        this.color = color;
    }

    @Override
    public final BooleanContentHost invoke() {
        ConversationStore fontWeight = ConversationStore.NORMAL;
        long fontSize = TextUnits.sp(20);
        long baseColor = this.color;

        // Builds exactly the same style as ColorStyleProvider for the same color, at 20 sp and
        // normal weight.
        return new BooleanContentHost(
            baseColor,
            fontSize,
            fontWeight,
            null,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            65528
        );
    }
}
