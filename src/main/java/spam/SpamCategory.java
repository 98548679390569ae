/*
 * Value holder for one spam category name and its share as a float ratio; SpamInfo fills it from
 * each spamTypesRepartition entry.
 */
package spam;

import android.text.TextUtils;

public final class SpamCategory {
    public String type;
    public float ratio;

    public SpamCategory() {
    }

    public SpamCategory(String type, float ratio) {
        this.type = type;
        this.ratio = ratio;
    }

    // The argument is not used.
    public SpamCategory(int ignored) {
    }

    /**
     * Ratios are compared by their raw bits, so 0.0f and -0.0f are unequal, while two NaNs with
     * the same bits are equal. The types are compared with TextUtils.equals, so two null types
     * also match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof SpamCategory)) {
            return false;
        } else {
            SpamCategory spamCategory = (SpamCategory)obj;
            return TextUtils.equals(this.type, spamCategory.type) && Float.floatToRawIntBits(this.ratio) == Float.floatToRawIntBits(spamCategory.ratio);
        }
    }

    /**
     * The ratio is cast to int, so any ratio below 1 adds 0 and categories differ mainly by type.
     * Here type must be non-null, because its hashCode is called directly.
     */
    @Override
    public final int hashCode() {
        return ((int)this.ratio) + this.type.hashCode();
    }

    @Override
    public final String toString() {
        return "Category : type = " + this.type + " ratio = " + this.ratio;
    }
}
