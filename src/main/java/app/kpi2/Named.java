package app.kpi2;

public interface Named {
    String getName();
}
