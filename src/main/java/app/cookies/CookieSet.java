/*
 * Stores cookies in a hash set keyed by CookieKey identity, so adding a cookie whose name, domain,
 * path and flags match a stored one replaces it. Iteration unwraps the keys back into plain
 * cookies and passes removal through to the set.
 */
package app.cookies;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;

public final class CookieSet implements Iterable {

    public final class CookieIterator implements Iterator {
        @Override
        public final boolean hasNext() {
            return this.delegate.hasNext();
        }

        @Override
        public final Object next() {
            return this.delegate.next().cookie;
        }

        @Override
        public final void remove() {
            this.delegate.remove();
        }

        public Iterator<CookieKey> delegate;
    }

    /**
     * All incoming cookies are wrapped first, then each one replaces its match. Within a single
     * list, a later duplicate wins over an earlier one.
     */
    public final void addCookies(List list) {
        HashSet hashSet = this.cookies;
        ArrayList arrayList = new ArrayList(list.size());
        for (Object next : list) {
            Cookie cookie = (Cookie) next;
            CookieKey cookieKey = new CookieKey();
            cookieKey.cookie = cookie;
            arrayList.add(cookieKey);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            CookieKey key = (CookieKey) element;
            // replace any stored cookie with the same identity
            hashSet.remove(key);
            // The remove is needed because HashSet.add keeps an equal element that is already
            // present, which would leave the old cookie stored.
            hashSet.add(key);
        }
    }

    @Override
    public final Iterator<Cookie> iterator() {
        CookieIterator cookieIterator = new CookieIterator();
        cookieIterator.delegate = this.cookies.iterator();
        return cookieIterator;
    }

    /**
     * Must be assigned before addCookies or iterator is called.
     */
    public HashSet cookies;
}
