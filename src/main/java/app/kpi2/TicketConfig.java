/*
 * Ticket manager configuration: a TicketConfiguration, a cycle, an active flag and a roaming mode.
 * isSameAs compares only the cycle and the ticket configuration. equals, which ConfigReloadAction
 * uses to decide whether to rebuild the ticket manager, also compares the active flag and the
 * roaming mode. hashCode covers the same four fields as equals.
 */
package app.kpi2;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.android.library.ticket.configuration.TicketConfiguration;

public final class TicketConfig implements Conflictable {
    public final TicketConfiguration ticketConfig;
    public final int cycle;
    public final boolean active;
    public final RoamingMode roamingMode;

    public TicketConfig(TicketConfiguration ticketConfiguration, int cycdl, boolean isActive, RoamingMode roamingMode) {
        ticketConfig = ticketConfiguration;
        cycle = cycdl;
        active = isActive;
        this.roamingMode = roamingMode;
    }

    @Override
    public final boolean isEnabled() {
        // Reports enabled regardless of the active field.
        return true;
    }
    @Override
    public final boolean isSameAs(Conflictable other) {
        boolean overlaps = true;
        if (other instanceof TicketConfig) {
            TicketConfig j = (TicketConfig)other;
            // ticketConfig must be non-null for this check, as it must for equals and hashCode.
            // The active flag and roaming mode do not affect the result.
            if (j.cycle == cycle && j.ticketConfig.equals(ticketConfig)) {
                return overlaps;
            }
        }
        overlaps = false;
        return overlaps;
    }

    @Override
    public final boolean equals(Object object) {
        boolean equal = true;
        if (this == object) {
            return equal;
        }
        if (object != null && getClass() == object.getClass()) {
            TicketConfig c = (TicketConfig)object;
            if (cycle != c.cycle) {
                return false;
            }
            if (active != c.active) {
                return false;
            }
            if (!ticketConfig.equals(c.ticketConfig)) {
                return false;
            }
            // The roaming mode is compared by reference, so two null modes count as equal.
            if (roamingMode == c.roamingMode) {
            } else {
                return false;
            }
        } else {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // For example, with ticket hash h, cycle 2 and active true, this gives ((h*31+2)*31+1)*31.
        // A null roaming mode adds 0, which keeps the hash consistent with equals treating two
        // nulls as equal.
        int h2 = (((ticketConfig.hashCode() * 31 + cycle) * 31 + (active ? 1 : 0)) * 31);
        RoamingMode d = roamingMode;
        int h0 = h2;
        if (d != null) {
            h0 = h2 + d.hashCode();
        }
        return h0;
    }
}
