package messaging.action

/** Told of a structured-content element's action (the element's listener). */
interface MessageActionListener
