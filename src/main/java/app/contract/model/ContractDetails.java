/*
 * Holds an optional title paired with an optional list of item strings; either one may be null.
 */
package app.contract.model;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ContractDetails {
    @Nullable
    public final String title;
    @Nullable
    public final List<String> items;

    public ContractDetails(@Nullable String str, @Nullable ArrayList arrayList) {
        this.title = str;
        this.items = arrayList;
    }
}
