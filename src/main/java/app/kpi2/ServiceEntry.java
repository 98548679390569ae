package app.kpi2;

/** Written from its one user, ServiceCatalog, which keeps entries of this type by key; no caller shows a member. */
public interface ServiceEntry {
}
