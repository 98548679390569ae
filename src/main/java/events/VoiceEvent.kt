package events

/** Event type of the voice-quality results the usage-quality manager subscribes to. */
class VoiceEvent
