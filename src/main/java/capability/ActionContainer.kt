package capability

import datepicker.json.MessageContent

/** An element that carries click actions (link, navigate, publishText, date picker ...), in order. */
interface ActionContainer {
    val messageActions: List<MessageContent>
}
