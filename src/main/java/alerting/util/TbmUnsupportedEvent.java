/*
 * Immutable event that holds a list of string entries and an enabled flag. Its TBM accessors throw
 * with a message that names the reason.
 */
package alerting.util;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.List;

public final class TbmUnsupportedEvent implements EQKpiEventInterface {

    public final boolean enabled;
    public final List<String> entries;

    /**
     * The list comes first and the flag second, which is the reverse of the field order.
     */
    public TbmUnsupportedEvent(final List<String> entries,
                               final boolean enabled) {
        this.enabled = enabled;
        // Stores the caller's list reference as given, so later changes to that list show through
        // entries.
        this.entries = entries;
    }

    @Override
    public long getDate() {
        throw null;
    }

    @Override
    public int getTbmValue() {
        throw new UnsupportedOperationException("Event doesn't support TBM");
    }

    @Override
    public String getTbmKey() {
        throw new UnsupportedOperationException("Event doesn't support TBM");
    }

}
