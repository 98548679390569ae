/*
 * Runs a builder's actions for the clicked view, but only after checking screen-reader state on
 * each click. Without a screen reader, every click calls activateActions with the stored list and
 * action.
 */
package viewbuilder;

import android.view.View;

import app.accessibility.AccessibilityLabels;
import messaging.action.AbstractMessageAction;

import java.util.List;

import ui.callbacks.ActionLog;

/**
 * This class overrides the onClick, so the first click is registered only as accessibility focus
 */
public final class AccessibilityClickListener implements View.OnClickListener {
    public final BaseViewBuilder builder;
    public final List actions;
    public final AbstractMessageAction action;

    public AccessibilityClickListener(BaseViewBuilder builder, List actions, AbstractMessageAction action) {
        this.builder = builder;
        this.actions = actions;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        BaseViewBuilder builder = this.builder;
        if (AccessibilityLabels.isScreenReaderEnabled(builder.context)) {
            // With a screen reader on, the actions run only when the view already holds
            // accessibility focus.
            if (view.isAccessibilityFocused()) {
                this.builder.activateActions(this.actions, this.action);
                return;
            }

            // An unfocused view under a screen reader just logs and returns, so that click runs no
            // actions.
            ActionLog.debug("BaseViewBuilderVisitor", "View is not accessibility focussed. Skipping performing click action.");
            return;
        }
        builder.activateActions(actions, action);
    }
}
