package app.draw;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import ui.UiModifier;

import nodes.DrawNode;
import nodes.StepSerializer;

import drawing.ContentScope;

public final class DrawWithContentNode extends UiModifier.ModifierNode implements DrawNode {
    @NotNull
    public Function1<? super ContentScope, Unit> block;

    @Override
    public final void draw(@NotNull StepSerializer scope) {
        // Only the block draws; it calls drawContent itself where the content belongs.
        block.invoke(scope);
    }

    // Not meant to be called; always fails.
    public DrawWithContentNode() {
        throw null;
    }

    /**
     * Constructor for real use; the int is not read.
     */
    public DrawWithContentNode(int flag) {}
}
