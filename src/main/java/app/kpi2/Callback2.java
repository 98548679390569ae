package app.kpi2;

public interface Callback2 {
    void fire();
}
