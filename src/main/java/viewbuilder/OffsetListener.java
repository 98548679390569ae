/*
 * Callback that receives an offset as a float.
 */
package viewbuilder;

public interface OffsetListener {
    void onOffsetChanged(float offset);
}
