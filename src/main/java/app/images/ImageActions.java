package app.images;

/**
 * What the screen hosting the full image view (FullImageFragment's parent) does with the image
 * from its long-press menu: share it or save it.
 */
public interface ImageActions {

    /** How the image leaves the app. */
    enum Action {
        SHARE
    }

    void shareImage(String imageUri, Action action);

    void saveImage(String imageUri);
}
