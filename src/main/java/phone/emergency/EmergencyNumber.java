/*
 * Value object for one emergency number entry. Ordering uses only priority. Equality compares
 * label, displayed number, icon and callable but not priority. The hash sums the label, number and
 * icon hashes.
 */
package phone.emergency;

import java.util.Objects;

/**
 * An emergency number with its label, icon and priority.
 */
public final class EmergencyNumber implements Comparable {

    public final String label;
    public final String displayedNumber;
    public final int iconResId;
    public final boolean callable;
    public final int priority;

    public EmergencyNumber(String label, String displayedNumber, int iconResId, boolean callable, int priority) {
        this.label = label;
        this.displayedNumber = displayedNumber;
        this.iconResId = iconResId;
        this.callable = callable;
        this.priority = priority;
    }

    @Override
    public final int compareTo(Object another) {
        EmergencyNumber number = (EmergencyNumber)another;
        // Ascending priority, so a lower value sorts first; an argument of another type fails the
        // cast with ClassCastException.
        return Integer.compare(priority, number.priority);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EmergencyNumber) {
            EmergencyNumber emergencyNumber = (EmergencyNumber) obj;
            // Objects.equals autoboxes the int and boolean fields; because priority is left out,
            // two entries differing only in priority are equal yet do not compare as zero.
            return (Objects.equals(label, emergencyNumber.label) &&
                    Objects.equals(displayedNumber, emergencyNumber.displayedNumber) &&
                    Objects.equals(iconResId, emergencyNumber.iconResId) &&
                    Objects.equals(callable, emergencyNumber.callable));
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Requires label and displayedNumber to be non-null; every field summed here is also
        // checked by equals, so equal objects get equal hashes.
        return label.hashCode() + displayedNumber.hashCode() + iconResId;
    }
}
