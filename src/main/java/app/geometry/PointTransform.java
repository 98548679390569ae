package app.geometry;

/** Maps a point to another, returned packed as FloatPair bits. */
public interface PointTransform {
    long apply(float x, float y);
}
