/*
 * Mutable avatar display options, all unset by default. toString also prints a fullscreen value
 * that is always false and an empty description.
 */
package app.avatar;

import android.graphics.drawable.Drawable;

public final class AvatarStyle {

    public Integer backgroundColor = null;
    public Drawable drawable = null;
    public boolean padding = false;
    public boolean rounded = false;

    @Override
    public String toString() {
        return "Avatar backgroundColor = " + backgroundColor + ", drawable = " + drawable + ", padding = " + padding + ", rounded = " + rounded + ", " + "fullscreen = " + false + ", description = ";
    }
}
