package app.draw;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import ui.UiModifier;

import nodes.DrawNode;
import nodes.StepSerializer;

import drawing.ReceiverScope;

public final class DrawLambdaNode extends UiModifier.ModifierNode implements DrawNode {
    @NotNull
    public Function1<? super ReceiverScope, Unit> block;

    @Override
    public final void draw(@NotNull StepSerializer scope) {
        // No drawContent call here; only the block draws.
        block.invoke(scope);
    }

    // Not meant to be called; always fails.
    public DrawLambdaNode() {
        throw null;
    }

    /**
     * Constructor for real use; the int is not read.
     */
    public DrawLambdaNode(int flag) {}
}
