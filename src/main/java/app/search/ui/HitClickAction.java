/*
 * Click handler that opens a stored link through LinkOpener. It passes tracking labels built from
 * the list position and the hit's title, plus the index type's title and item name.
 */
package app.search.ui;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.search.model.Hit;
import com.orange.care.search.model.IndexType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HitClickAction implements Function0 {
    public final Link link;
    public final Context context;
    public final IndexType indexType;
    public final Integer position;
    public final Hit hit;

    public HitClickAction(Link link, Context context, IndexType indexType, Integer num, Hit hit) {
        this.link = link;
        this.context = context;
        this.indexType = indexType;
        this.position = num;
        this.hit = hit;
    }

    @Override
    public final Object invoke() {
        LinkOpener linkOpener = new LinkOpener(this.link);
        IndexType indexType = this.indexType;
        // A null index type yields a null title and item name rather than failing. The hit, by
        // contrast, is dereferenced below and must be non-null.
        String title = indexType != null ? indexType.getTitle() : null;
        Hit hit = this.hit;
        // Position 3 and title Factures give pos3_titre_Factures, and a null position prints as
        // posnull; both labels are built the same way.
        String str = "pos" + this.position + "_titre_" + hit.getTitle();
        String str2 = "pos" + this.position + "_titre_" + hit.getTitle();
        String itemName = indexType != null ? indexType.getItemName() : null;
        // 224 leaves the last three optional arguments at their defaults
        linkOpener.open(this.context, title, str, str2, itemName, null, null, null, null);
        return Unit.INSTANCE;
    }
}
