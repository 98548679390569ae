package app.util5;

import app.text.BooleanContentHost;

import kotlin.jvm.functions.Function0;

import typography.ConversationStore;

import units.TextUnits;

public final class ColorStyleProvider implements Function0<BooleanContentHost> {
    public final long color;

    public ColorStyleProvider(long color) {
        this.color = color;
    }

    @Override
    public final BooleanContentHost invoke() {
        ConversationStore fontWeight = ConversationStore.NORMAL;
        long fontSize = TextUnits.sp(20);
        long baseColor = this.color;

        // Builds a new style on every call from the constructor's color at 20 sp and normal
        // weight. The twelfth argument is 0L where YellowColorStyleProvider passes yellow.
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
