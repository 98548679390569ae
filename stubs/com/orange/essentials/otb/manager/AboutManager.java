// Stand-in for the trust-badge consent SDK (not served): keeps the listeners told when the user opens
// an entry of the "about" pages (AboutWelcomeViewHolder).
package com.orange.essentials.otb.manager;

import java.util.ArrayList;
import java.util.List;

public class AboutManager {
    public static final AboutManager INSTANCE = new AboutManager();

    private final List<AboutListener> aboutListeners = new ArrayList<>();

    public List<AboutListener> getAboutListeners() { return aboutListeners; }
}
