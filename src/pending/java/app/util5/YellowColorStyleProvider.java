package app.util5;

import app.text.BooleanContentHost;

import colors.ColorValue2;

import com.orange.ob1.compose.ui.theme.extended.MutualColors;

import kotlin.jvm.functions.Function0;

import typography.ConversationStore;

import units.TextUnits;

public final class YellowColorStyleProvider implements Function0<BooleanContentHost> {
    /**
     * Estilo con el color base, tamaño 12 y el amarillo de MutualColors.
     */
    @Override
    public final BooleanContentHost invoke() {
        long yellow = MutualColors.YELLOW.getColor();
        long baseColor = ColorValue2.BASE_COLOR;
        ConversationStore fontWeight = ConversationStore.NORMAL;
        long fontSize = TextUnits.sp(12);

        // A new style is built on every call. Arguments are positional: base color, 12 sp size,
        // normal weight, and yellow in twelfth place. The rest are null or 0L.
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
            yellow,
            null,
            null,
            63480
        );
    }
}
