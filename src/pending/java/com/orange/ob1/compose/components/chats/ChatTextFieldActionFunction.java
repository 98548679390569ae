/*
 * Function0 whose variant picks between two bodies over the captured target and argument. Variant
 * 0 casts them to a Function1 and a MenuAction and returns ChatTextFieldKt.onMenuActionClick's
 * result. Any other variant casts them to a Context and a HomelanVM, calls
 * DashboardStatusKt.openHomelan and returns Unit.
 */
package com.orange.ob1.compose.components.chats;

import android.content.Context;

import com.orange.care.equipment.model.vm.HomelanVM;

import dashboard3.DashboardStatusKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChatTextFieldActionFunction implements Function0 {
    // Selects which of the shared lambda bodies runs.
    public final int variant;
    public final Object target;
    public final Object argument;

    public ChatTextFieldActionFunction(int variant, Object target, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return ChatTextFieldKt.onMenuActionClick((Function1) target, (MenuAction) argument);
            default:
                DashboardStatusKt.openHomelan((Context) target, (HomelanVM) argument);
                return Unit.INSTANCE;
        }
    }
}
