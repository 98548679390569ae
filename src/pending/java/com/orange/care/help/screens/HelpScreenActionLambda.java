/*
 * Lets one two-argument composable callback render either a help action item or a vitrine item,
 * using two captured objects and an int chosen when the instance is built. On each invoke, kind
 * picks the branch, and the Composer and the boxed Integer arrive as the call's arguments.
 */
package com.orange.care.help.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Action;
import com.orange.care.help.HelpViewModel;
import com.orange.care.shop.model.Vitrine;

import app.carousel.VitrineScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import p1.j_2;

/**
 * Lambda classes for composable lambdas; kind selects which body runs.
 */
public final class HelpScreenActionLambda implements Function2 {

    /**
     * 0 runs the action-item branch; any other value, negative ones included, runs the vitrine
     * branch.
     */
    public final int kind;

    /**
     * Cast to HelpViewModel when kind is 0 and to Vitrine otherwise, so a kind that does not match
     * the captured objects throws ClassCastException on invoke.
     */
    public final Object first;

    public final Object second;

    public final int value;

    /**
     * Arguments arrive as first, value, kind, second, not in field order.
     */
    public HelpScreenActionLambda(Object first, int value, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                HelpViewModel helpViewModel = (HelpViewModel) this.first;
                Action action = (Action) this.second;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Here the caller's Integer is unboxed and forwarded, and actionItem's result is
                // returned as is.
                return InternetLineItemKt.actionItem(helpViewModel, action, this.value, composer, intValue);
            default:
                Vitrine vitrine = (Vitrine) this.first;
                j_2 modifier = (j_2) this.second;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The caller's Integer is unboxed but ignored; only the stored value, with its low
                // bit set, goes through updateChangedFlags, and Unit is returned.
                VitrineScreens.VitrineItem(vitrine, modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
        }
    }
}
