package app.kpi2;

public interface Transformer2<I, O> {
    public O transform(I obj);
}
