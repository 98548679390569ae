/*
 * A Kotlin zero-argument function that returns PortfolioResponse.createItemListSerializer() when
 * kind is 0; otherwise it builds a filtered list from sorted entries.
 */
package app.suppliers;

import com.orange.care.portfolio.model.PortfolioResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PortfolioResponseOrSortedSupplier
    implements Function0 {
  public final int kind;

  public PortfolioResponseOrSortedSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    List sorted;
    ArrayList results;
    switch (this.kind) {
      case 0: {
        return PortfolioResponse.createItemListSerializer();
      }
      default: {
        // sortedWith returns a new sorted list, leaving the list from getValue() unchanged; z7.w_2
        // supplies the order.
        sorted = CollectionsKt.sortedWith(((List)s8.v_2.b.getValue()), new z7.w_2<>());
        results = new ArrayList();
        int size = sorted.size();
        // Indexed loop keeps the sorted order; e.g. entries whose a() yields x, null, y give [x,
        // y].
        for(int i = 0; i < size; ++i) {
          c8.l_2.a_2 value = ((s8.d_2)sorted.get(i)).a();
          // Entries whose a() is null are dropped, so the result can be shorter than the source,
          // or empty.
          if(value != null) {
            results.add(value);
          }
        }
        return results;
      }
    }
  }
}
