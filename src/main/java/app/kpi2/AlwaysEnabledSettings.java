package app.kpi2;

public final class AlwaysEnabledSettings implements Conflictable {
    public AlwaysEnabledSettings() {
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isSameAs(Conflictable other) {
        return other instanceof AlwaysEnabledSettings;
    }

    public AlwaysEnabledSettings(int unused) {
    }
}
