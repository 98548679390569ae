package collect;

/**
 * License state of the idle data collect, in the order of the configuration's codes 0, 1 and 2:
 * inactive, active for app monitoring, active for app care.
 */
public enum CellInfo2 {
    INACTIVE,
    ON_APP_MONITORING,
    ON_APP_CARE
}
