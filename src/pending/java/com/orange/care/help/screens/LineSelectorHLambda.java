/*
 * Captures the lines, two dimensions, scope, row state, state, view model and context when it is
 * built, then fills a lazy row with them on each invoke. It does no work of its own: the j0_2
 * receiver and every captured value go to LineSelectorKt.populateLineRow, and its result is
 * returned.
 */
package com.orange.care.help.screens;

import android.content.Context;

import androidx.compose.runtime.a2_2;
import androidx.compose.runtime.b5_2;

import com.orange.care.help.HelpViewModel;

import d0.j0_2;
import d0.t0_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

import s70.g0_2;

/**
 * Captures the line row state and fills the row when invoked.
 */
public final class LineSelectorHLambda implements Function1 {

    public final List lines;

    public final float firstDimension;

    public final g0_2 scope;

    public final t0_2 rowState;

    public final b5_2 state;

    public final HelpViewModel helpViewModel;

    public final float secondDimension;

    public final Context context;

    /**
     * state is declared as a2_2 but kept in a b5_2 field, so the assignment compiles only because
     * a2_2 can be assigned to b5_2. The context is stored before secondDimension.
     */
    public LineSelectorHLambda(List lines, float firstDimension, g0_2 scope, t0_2 rowState, a2_2 state, HelpViewModel helpViewModel, Context context, float secondDimension) {
        this.lines = lines;
        this.firstDimension = firstDimension;
        this.scope = scope;
        this.rowState = rowState;
        this.state = state;
        this.helpViewModel = helpViewModel;
        this.context = context;
        this.secondDimension = secondDimension;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        j0_2 LazyRow = (j0_2) obj;
        // Arguments follow the constructor's order, and the row receiver is appended last.
        return LineSelectorKt.populateLineRow(this.lines, this.firstDimension, this.scope, this.rowState, this.state, this.helpViewModel, this.context, this.secondDimension, LazyRow);
    }
}
