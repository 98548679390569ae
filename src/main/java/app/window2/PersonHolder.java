/*
 * Holds no state of its own: its factory builds an android Person with every property null or
 * false, and equals treats any two holders as the same.
 */
package app.window2;

import android.app.Person;

import java.util.Objects;

public final class PersonHolder {

    public static final class PersonFactory {
        public static Person create(PersonHolder holder) {
            return new Person.Builder()
                    .setName(null)
                    .setIcon(null)
                    .setUri(null)
                    .setKey(null)
                    .setBot(false)
                    .setImportant(false)
                    .build();
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof PersonHolder)) return false;
        PersonHolder other = (PersonHolder) o;
        // All properties are fixed, so any two holders are equal
        return "null".equals("null")
                && Boolean.FALSE.equals(Boolean.FALSE)
                && Boolean.FALSE.equals(Boolean.FALSE);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fixed values the factory sets, so every holder yields one hash code,
        // consistent with equals.
        return Objects.hash(null, null, false, false);
    }
}
