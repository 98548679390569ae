package app.window2;

/**
 * Holds whether picture-in-picture mode is active.
 */
public final class PictureInPictureModeState {
    /**
     * Final and set only in the constructor, so a state never changes.
     */
    public final boolean isInPictureInPictureMode;

    public PictureInPictureModeState(boolean isInPictureInPictureMode) {
        this.isInPictureInPictureMode = isInPictureInPictureMode;
    }
}
