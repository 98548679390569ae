package app.window;

/**
 * Immutable width and height pair.
 */
public final class Bounds {

    public final int width;
    public final int height;

    // The source argument is accepted but not retained.
    public Bounds(int width, int height, BoundsSource source) {
        this.width = width;
        this.height = height;
    }

    public static final class Builder {

    }
}
