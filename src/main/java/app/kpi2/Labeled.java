package app.kpi2;

public interface Labeled {
    String getLabel();
}
