/*
 * Resolves the contract id for a screen and keeps the session's selected contract in step with it.
 * Both getters apply the same fallback and write the chosen id back to the contracts view model.
 */
package app.util5;

import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

import session.AppSession;
import session.AppSessionMembers;

/**
 * Lee el id de contrato ("ContractIdKey") de un Intent o Bundle; si falta o está vacío
 * usa el de la sesión, y guarda el resultado en la sesión.
 */
public final class ContractIds {

    @JvmStatic
    @Nullable
    public static final String getContractIdFromIntent(@Nullable Intent intent) {
        // A null Intent acts like a missing extra, so the session value is used.
        String extra = intent != null ? intent.getStringExtra("ContractIdKey") : null;
        if (extra == null || extra.length() == 0) {
            extra = AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid();
        }
        // The session value is written back even when it was the fallback, and even when it is
        // null. The selection can therefore be reset to null.
        AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).setSelectedCid(extra);
        return extra;
    }

    @JvmStatic
    @Nullable
    public static final String getContractIdFromBundle(@Nullable Bundle bundle) {
        // The Bundle path follows the same rules as the Intent path: a null bundle or an empty
        // string falls back to the session id.
        String extra = bundle != null ? bundle.getString("ContractIdKey", null) : null;
        if (extra == null || extra.length() == 0) {
            extra = AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).getSelectedCid();
        }
        AppSessionMembers.getContractsViewModel(AppSession.INSTANCE).setSelectedCid(extra);
        return extra;
    }

    @JvmStatic
    @Nullable
    public static final void putContractIdInIntent(@Nullable String contractId, @Nullable Intent intent) {
        // When either argument is null nothing is written, so any "ContractIdKey" extra already on
        // the Intent is left unchanged.
        if (contractId != null && intent != null) {
            intent.putExtra("ContractIdKey", contractId);
        }
    }
}
