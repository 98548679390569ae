package app.kpi2;

public interface Transformer2 {
    public Object transform(Object obj);
}
