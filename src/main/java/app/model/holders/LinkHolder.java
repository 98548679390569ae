/*
 * Mutable box for one optional link, which may stay null.
 */
package app.model.holders;

import com.orange.care.core.model.link.Link;

import org.jetbrains.annotations.Nullable;

public final class LinkHolder {
    @Nullable
    public Link link;
}
