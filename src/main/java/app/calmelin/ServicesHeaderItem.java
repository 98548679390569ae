package app.calmelin;

import java.io.Serializable;

/**
 * Header row of the services section of AdvantagesAdapter. Has no fields; only its type tells it
 * apart from the other section headers.
 */
public final class ServicesHeaderItem implements Serializable {
}
