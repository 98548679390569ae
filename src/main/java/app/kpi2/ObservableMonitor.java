/*
 * Abstract Observable base with no members of its own; subclasses inherit Observable's observer
 * registration and notification.
 */
package app.kpi2;

import java.util.Observable;

public abstract class ObservableMonitor extends Observable {
}
