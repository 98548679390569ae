/*
 * Marker interface: a Transition.Segment under another name, with no added members.
 */
package alerting.query;

import animation.Transition;

public interface TransitionSpec<S> extends Transition.Segment<S> {
}
