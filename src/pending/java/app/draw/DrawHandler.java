/*
 * Modifier element that draws itself into the given StepSerializer scope.
 */
package app.draw;

import org.jetbrains.annotations.NotNull;

import ui.UiModifier;

import nodes.StepSerializer;

public interface DrawHandler extends UiModifier.Element {

    void draw(@NotNull StepSerializer scope);
}
