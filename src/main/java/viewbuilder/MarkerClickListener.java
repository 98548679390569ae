/*
 * Runs a map element's actions when its marker is tapped, unless a screen reader is on and the
 * element's parent handles it; in that case the parent takes the interaction.
 */
package viewbuilder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import app.accessibility.AccessibilityLabels;
import message.element.MapElement;
import textutil.ElementChecks;

import java.util.List;

public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final MapElement location;
    public final List actions;
    public final MapBuilder owner;

    public MarkerClickListener(MapBuilder builder, MapElement location, List actions) {
        this.owner = builder;
        this.location = location;
        this.actions = actions;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        BaseViewBuilder builder = this.owner;
        MapElement mapElement = this.location;
        if (!ElementChecks.isHandledByParent(mapElement) || !AccessibilityLabels.isScreenReaderEnabled(builder.context)) {
            builder.activateActions(this.actions, mapElement);
        }
        // Returning false lets the map's default marker handling run as well, such as moving the
        // camera to the marker and showing its info window.
        return false;
    }
}
