package app.cell2;

/**
 * Source of the cell information.
 */
public enum CellInfoSource {
    /**
     * Declaration order fixes each ordinal, starting at 0 for NOT_AVAILABLE.
     */
    NOT_AVAILABLE,

    CELL_INFO,

    CELL_LOCATION,

    CELL_LOCATION_SIGNAL_STRENGTH,

    MULTIPLE
}
