package updates;

/** Written from its one user, location.LocationProvider, which adds listeners of this type; no caller shows a member. */
public interface UpdateListener {
}
