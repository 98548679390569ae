/*
 * Orders TableSchema.IndexInfo values by name, using Kotlin's compareValues, so a null name sorts
 * first.
 */
package app.db.sqlite;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class IndexInfoComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues(((TableSchema.IndexInfo) first).name, ((TableSchema.IndexInfo) second).name);
   }
}
