package app.kpi2;

/** Written from its one user, FailureCallback, which is handed the source of a failure; no caller shows a member. */
public interface FailureSource {
}
