package messaging.action

import org.json.JSONObject
import viewbuilder.ViewBuilder

/**
 * Abstract class for all message actions
 *
 * A message action is an operation to be executed upon a certain action applied upon a given ui message/element.
 * MessageAction superclass implements methods for obtaining the action type and its enabled, tracking, repeatability and
 * closability properties. Inheritance is derived to child classes and the main abstract method implemented by the child
 * class is the execute method for invoking the action.
 */
internal abstract class AbstractMessageAction {
    val type: String
    lateinit var listener: MessageActionListener
    var isEnabled = true
    var isTracked = true
    var isRepeatable = true
    var isClosable = true
    /**
     * This is null when there is no customSettings object, and false when the key is missing,
     * since optBoolean defaults to false.
     */
    val blockScWhenNotLastMsg: Boolean?
    /** The layout that holds this element (set by LayoutElement); null for a top element. */
    var parent: AbstractMessageAction? = null

    constructor(jsonObject: JSONObject) {
        // getString throws JSONException when "type" is absent, so an action without a type cannot
        // be built.
        type = jsonObject.getString("type")
        val customSettings = jsonObject.optJSONObject("customSettings")
        blockScWhenNotLastMsg = customSettings?.optBoolean("blockSCWhenNotLastMsg")
    }

    /**
     * All four flags are replaced together; each stays true until this is called.
     */
    fun setFlags(isEnabled: Boolean, isTracked: Boolean, isRepeatable: Boolean, isClosable: Boolean) {
        this.isEnabled = isEnabled
        this.isTracked = isTracked
        this.isRepeatable = isRepeatable
        this.isClosable = isClosable
    }

    abstract fun execute(viewBuilder: ViewBuilder)
    abstract override fun toString(): String
}
