/*
 * Contract for loading an image from a URL into an ImageView, with a reset call.
 */
package viewbuilder;

import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;

public interface ImageLoader {
    void loadImage(@NotNull ImageView imageView, @NotNull String imageUrl);
    void reset();
}
