package app.kernel;

/** Written from its one user, TypedCallback, which extends it; no caller shows a member. */
public interface ExtraInfo {
}
