/*
 * Named list type for the VolumeBucket entries handed to AppVolumeProvider.
 */
package app.volume;

import java.util.ArrayList;

import app.kpi2.VolumeBucket;

public final class ActionList extends ArrayList<VolumeBucket> {

}
