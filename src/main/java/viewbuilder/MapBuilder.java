package viewbuilder;

import android.content.Context;

/** The view builder of map elements (MapReadyCallback and MarkerClickListener report to it). */
public abstract class MapBuilder extends BaseViewBuilder {
    protected MapBuilder(Context context) {
        super(context);
    }
}
