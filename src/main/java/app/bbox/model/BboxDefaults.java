package app.bbox.model;

public abstract class BboxDefaults {
   // Lookup table mapping indices to the values 1..9.
   public static final int[] values = {1, 2, 3, 4, 5, 6, 7, 8, 9};
}
