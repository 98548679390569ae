/*
 * Provider whose kind, fixed at construction, picks what invoke builds. Kind 0 returns an enum
 * serializer over SoldeNixContract.MeanProcess, and any other kind returns a new StateHolder.
 */
package app.soldenix;

import com.orange.care.soldenix.model.SoldeNixContract;

import holder.StateHolder;
import holder.StateMapper;

import kotlin.jvm.functions.Function0;

import serialization.EnumSerializerFactory;

import state.StateSpec;

public final class SoldeNixProvider implements Function0 {
    public final int kind;

    public SoldeNixProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EnumSerializerFactory.createEnumSerializer("com.orange.care.soldenix.model.SoldeNixContract.MeanProcess", SoldeNixContract.MeanProcess.values());
            default:
                StateHolder stateHolder = new StateHolder(new StateSpec());
                StateMapper.Companion.getClass();
                // mapped is derived from the holder's spec before return, so it is set on every
                // holder this branch produces.
                stateHolder.mapped = StateMapper.Companion.map(stateHolder.spec);
                return stateHolder;
        }
    }
}
