/*
 * Plain ArrayList of EventType2 that holds BaseScenario's screen event types.
 */
package scenario

import event.model.EventType2

class ScreenEventList : ArrayList<EventType2>()
