/*
 * Marker interface with no members that extends only Serializable.
 */
package app.survey;

import java.io.Serializable;

public interface SerialMarker extends Serializable {

}
