package kernel;

/**
 * How a kernel collects: every KPI, or a sample of them. ConfigurationManager2 builds its manager
 * from the ordinal, so the order must stay.
 */
public enum KernelMode {
    FULL,
    SAMPLING
}
