/*
 * Room entity for blocked_countries_table, keyed by countryCode and carrying a lastUpdate
 * timestamp. countryName is @Ignore, so it is not stored; it is computed at construction from the
 * code using the JVM default locale. Equality and hashing use the code alone.
 */
package directory

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Locale
import java.util.Objects

@Entity(tableName = "blocked_countries_table")
public class BlockedCountryEntity(
    @PrimaryKey
    @NonNull
    public val countryCode: String,
    public val lastUpdate: Long
) {

    // Display name of the country, resolved once from its code
    @Ignore
    public val countryName: String = Locale("", countryCode).displayCountry

    /**
     * Only countryCode is compared, so two entities with the same code but different lastUpdate
     * values are equal; hashCode below hashes the same single field, which keeps the two
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlockedCountryEntity) return false
        return countryCode == other.countryCode
    }

    override fun hashCode(): Int {
        return Objects.hash(countryCode)
    }

    override fun toString(): String {
        return "BlockNumberEntity{" +
            "countryCode='" + countryCode + '\'' +
            "countryName='" + countryName + '\'' +
            ", lastTimeUpdate=" + lastUpdate +
            '}'
    }
}
