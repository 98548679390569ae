/*
 * Function3 that captures a State and a message string, then on each call passes them to
 * snackbarContent together with its v9_2 argument, Composer and Integer.
 */
package com.orange.ob1.compose.components;

import app.ui.v9_2;

import androidx.compose.runtime.Composer;

import com.orange.ob1.compose.components.enums.State;

import kotlin.jvm.functions.Function3;

public final class ToastContentLambda implements Function3 {
    public final String $content;
    public final State $state;

    public ToastContentLambda(State state, String str) {
        this.$state = state;
        this.$content = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        v9_2 it = (v9_2) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        // The call order is state, then the v9_2 argument, then the content string. This differs
        // from the constructor's order of state then string.
        return ToastKt.snackbarContent(this.$state, it, this.$content, composer, intValue);
    }
}
