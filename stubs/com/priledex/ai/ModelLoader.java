// Stand-in for the on-device model library's loader (com.priledex.ai.ModelLoader, not served; the
// TensorFlow Lite runtime it runs models with is not served either): a model named by its asset
// file with the labels of its outputs. best() picks the label of the highest score; run() cannot
// infer without a runtime, so it gives every label a score of 0 (no evidence for any of them).
package com.priledex.ai;

import android.content.Context;

public class ModelLoader {

    /** The label of the highest output score and that score. */
    public static final class Prediction {
        public final Object label;
        public final float value;

        public Prediction(Object label, float value) {
            this.label = label;
            this.value = value;
        }
    }

    private final String modelAsset;
    private final Object[] labels;

    public ModelLoader(Context context, String modelAsset, Object[] labels) {
        this.modelAsset = modelAsset;
        this.labels = labels;
    }

    /** One score per label for the input: all 0, as no runtime runs the model. */
    public float[] run(Input input) {
        return new float[labels.length];
    }

    /** The label with the highest score (the first one on ties). */
    public Prediction best(float[] scores) {
        int best = 0;
        for (int i = 1; i < scores.length && i < labels.length; i++) {
            if (scores[i] > scores[best]) {
                best = i;
            }
        }
        return new Prediction(labels[best], scores[best]);
    }
}
