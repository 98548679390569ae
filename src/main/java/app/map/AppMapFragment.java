package app.map;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map Fragment implementation
 */
public class AppMapFragment extends SupportMapFragment {

}
