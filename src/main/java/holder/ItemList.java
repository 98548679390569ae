/*
 * Holder whose items list is created empty and cannot be reassigned.
 */
package holder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ItemList {

    @NotNull
    public final ArrayList<AccountInfo> items;

    public ItemList() {
        items = new ArrayList<>();
    }
}
