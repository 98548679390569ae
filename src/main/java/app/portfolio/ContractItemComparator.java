/*
 * Orders ContractItems by descending isSpecialUseCase value, because the arguments are compared in
 * swapped order. An item with 1 sorts before one with 0, and equal values compare as 0.
 */
package app.portfolio;

import com.orange.care.portfolio.model.ContractItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ContractItemComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(Integer.valueOf(((ContractItem) obj2).isSpecialUseCase()), Integer.valueOf(((ContractItem) obj).isSpecialUseCase()));
    }
}
