/*
 * Combines a step's hash with an offset and a multiplier as (hashCode + i) * i2, wrapping on int
 * overflow.
 */
package equipment;

import com.orange.care.equipment.model.GenericStep;

public final class GenericStepHasher {
    public static int combineHash(GenericStep genericStep, int i, int i2) {
        return (genericStep.hashCode() + i) * i2;
    }
}
