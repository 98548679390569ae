/*
 * Maps the container's actions to a button style: link or navigate give "link", else publishText
 * gives "button", otherwise empty.
 */
package app.actions2

import capability.ActionContainer

fun ActionContainer.resolveButtonType(): String {
    val actionList = messageActions
    if (actionList.any { it.type == "link" || it.type == "navigate" })  {
        return "link"
    }
    if (actionList.any { it.type == "publishText" })  {
        return "button"
    }

    return ""
}
