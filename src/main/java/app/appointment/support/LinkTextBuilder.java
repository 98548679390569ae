/*
 * Appends a link's string form and then the text to the caller's builder, which keeps the change,
 * and returns the builder's whole contents.
 */
package app.appointment.support;

import com.orange.care.core.model.link.Link;

public final class LinkTextBuilder {
    public static String appendLink(StringBuilder currentLinkTarget, Link link, String linkText) {
        currentLinkTarget.append(link);
        currentLinkTarget.append(linkText);
        return currentLinkTarget.toString();
    }
}
