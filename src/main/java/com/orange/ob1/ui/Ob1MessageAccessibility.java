/*
 * Static helper that marks an Ob1MessageView as screen-reader focusable.
 */
package com.orange.ob1.ui;

public final class Ob1MessageAccessibility {
    public static void makeScreenReaderFocusable(Ob1MessageView ob1MessageView) {
        ob1MessageView.setScreenReaderFocusable(true);
    }
}
