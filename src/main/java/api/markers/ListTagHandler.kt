package api.markers

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * The list tags HtmlUtils renames (unordered, ordered, listitem), which Html.fromHtml does not
 * know: each item starts a line with a bullet, or with its number in an ordered list.
 */
class ListTagHandler : Html.TagHandler {
    private val lists = ArrayDeque<Marker>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        when (tag) {
            "unordered" -> if (opening) lists.addLast(EmptyMarker()) else lists.removeLastOrNull()
            "ordered" -> if (opening) lists.addLast(RequestCode(1)) else lists.removeLastOrNull()
            "listitem" -> if (opening) {
                if (output.isNotEmpty() && output.last() != '\n') output.append('\n')
                val list = lists.lastOrNull()
                if (list is RequestCode) {
                    output.append("${list.code}. ")
                    lists[lists.lastIndex] = RequestCode(list.code + 1)
                } else {
                    output.append("\u2022 ")
                }
            }
        }
    }
}
