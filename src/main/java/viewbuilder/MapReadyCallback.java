/*
 * Sets up a Google map for one MapElement once the map is ready: normal map type, toolbar off, a
 * marker at the element's coordinates with a localized title, and the camera zoomed to a resource
 * value. If the element has actions, clicks on the MapView and taps on the marker both run them
 * through the owning MapBuilder. The builder then gives the MapView a content description, which
 * is copied onto the map. When the element is handled by its parent and a screen reader is on, the
 * map is also taken out of clicks, focus and the accessibility tree.
 */
package viewbuilder;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.accessibility.AccessibilityLabels;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orange.mysosh.R;

import message.element.MapElement;
import textutil.ElementChecks;

import java.util.List;

public final class MapReadyCallback implements OnMapReadyCallback {

    public final MapElement location;
    public final MapBuilder owner;
    public final MapView mapView;
    public final String label;


    public MapReadyCallback(MapBuilder builder, MapElement location, MapView mapView, String message) {
        this.owner = builder;
        this.location = location;
        this.mapView = mapView;
        this.label = message;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {

        final MapElement mapElement = this.location;
        Context context = this.owner.context;

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMapToolbarEnabled(false);
        LatLng coordinate = new LatLng(mapElement.latitude, mapElement.longitude);
        Marker marker = googleMap.addMarker(new MarkerOptions().position(coordinate));

        View mapView = this.mapView;
        marker.setTitle(mapView.getResources().getString(R.string.lp_accessibility_sc_destination));
        // The zoom level comes from an integer resource, so it is changed in resources rather than
        // in this code.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, this.owner.rootView.getResources().getInteger(R.integer.structured_content_map_zoom)));

        final List actions = mapElement.getMessageActions();
        // With no actions, neither the view click nor the marker listener is attached.
        if (!actions.isEmpty()) {
            MapBuilder owner = this.owner;
            final MapView mapView1 = this.mapView;
            owner.activateActionsOnClick(mapElement, mapView1);

            final MapBuilder builder = this.owner;

            googleMap.setOnMarkerClickListener(new MarkerClickListener(builder, mapElement, actions));
        }
        MapBuilder owner = this.owner;

        String elementDescriptionString = context.getString(R.string.lp_accessibility_sc_map);
        MapView mapView1 = this.mapView;
        // An empty filename and the stored label go to the builder together with the element's
        // tooltip to form the description.
        String imageFilename = "";
        String imageContentDescription = this.label;
        String labelContentDescription = mapElement.tooltip;

        owner.applyContentDescription(mapView1, elementDescriptionString, imageFilename, imageContentDescription, labelContentDescription);

        CharSequence description = this.mapView.getContentDescription();
        // A missing description becomes an empty string before it is copied to the map.
        String safeDescription = (description != null ? description : "").toString();
        googleMap.setContentDescription(safeDescription);
        // Returns unless the element is handled by its parent and a screen reader is on; both must
        // hold for the map to be hidden.
        if (!ElementChecks.isHandledByParent(mapElement) || !AccessibilityLabels.isScreenReaderEnabled(context)) {
            return;
        }
        // This is the same view as this.mapView, held in the local View variable set above.
        mapView.setClickable(false);
        mapView.setFocusable(false);
        // The value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the map and leave
        // it to its parent.
        ViewCompat.setImportantForAccessibility(mapView, 2);
    }
}
