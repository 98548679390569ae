package step;

import java.io.Serializable;

import network.Generation;

/** A network generation a scenario step may run on (stored as the generation's ordinal). */
public final class StepFilter implements Serializable {
    public final Generation generation;

    public StepFilter(Generation generation) {
        this.generation = generation;
    }
}
