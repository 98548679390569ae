/*
 * Maps a BlockedCountryEntity to its country code, and gives null for a null entity instead of
 * throwing.
 */
package app.ui.content;

import kotlin.jvm.functions.Function1;

import directory.BlockedCountryEntity;

public final class ExtractFirstFieldFunction implements Function1 {
    @Override
    public final Object invoke(Object value) {
        BlockedCountryEntity country = (BlockedCountryEntity) value;
        if (country != null) {
            return country.getCountryCode();
        }
        return null;
    }
}
