/*
 * Turns a JSON element tree into screen-reader text. collectLabels walks the tree depth-first and
 * gives each element at most one label from describeElement, which pairs its first non-blank
 * tooltip, title or text with a localized word for its type. describeElementGroup joins the labels
 * into one announcement, but it announces a carousel with children by its count, and a resource
 * flag can swap in a generic phrase.
 */
@file:JvmName("AccessibilityLabels")

package app.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.core.content.getSystemService
import com.orange.mysosh.R
import org.json.JSONArray
import org.json.JSONObject

/** Element types that are described even when they have no title. */
val labeledTypes = listOf("map", "image")

/**
 * False when the AccessibilityManager service is unavailable; otherwise both the service and touch
 * exploration must be on.
 */
fun isScreenReaderEnabled(context: Context): Boolean {
    context.getSystemService<AccessibilityManager>()?.let { am ->
        return am.isEnabled && am.isTouchExplorationEnabled
    }
    return false
}

/**
 * An element's own label comes before its descendants' labels. For example, a button titled "Go"
 * that holds an untitled image gives ["Go, <button word>", "<image word>"].
 */
fun collectLabels(context: Context, element: JSONObject): List<String> {
    val descriptions = listOf(
        element.optString("tooltip"), element.optString("title"), element.optString("text")
    ).filter { it.isNotBlank() }.take(1).map { description ->
        describeElement(context, description, element)
    }.toMutableList()

    when {
        // Missing keys read as empty strings, so an untitled map or image still gets a label built
        // from an empty title.
        descriptions.isEmpty() && element.optString("type") in labeledTypes -> {
            descriptions += describeElement(context, "", element)
        }
    }

    // Non-object array entries are skipped, and a missing elements array adds nothing.
    return descriptions + element.optJSONArray("elements")?.asSequence()
        ?.filterIsInstance<JSONObject>()
        ?.map { collectLabels(context, it) }
        ?.flatten()
        ?.toList().orEmpty()
}

fun describeElement(
    context: Context,
    accessibilityTitle: String,
    element: JSONObject
): String = buildString {
    // Any other type leaves the builder empty, and joinLabels later drops that empty string.
    when (element.optString("type")) {
        "text" -> append(context.getString(R.string.lp_accessibility_sc_text))
            .append(", ").append(accessibilityTitle)
        "image" -> {
            val who = if (element.hasLinkAction) {
                context.getString(R.string.lp_accessibility_sc_link)
            } else {
                context.getString(R.string.lp_accessibility_sc_image)
            }
            // Only the first action object can supply a name, while hasLinkAction considers every
            // action.
            val action = element.optJSONObject("click")?.optJSONArray("actions")?.asSequence()
                ?.filterIsInstance<JSONObject>()?.firstOrNull()
            // The name is dropped when it repeats the title. For example, title "Logo" with a
            // first link action named "Open" gives "Logo, Open, <link word>"; the return exits the
            // function directly.
            val label = action?.optString("name")?.takeIf { it.isNotBlank() && it != accessibilityTitle }
            // Without an action the kind comes first, with one it comes last.
            return listOfNotNull(
                if (action != null) null else who,
                accessibilityTitle.takeIf { it.isNotBlank() },
                label,
                if (action != null) who else null
            ).joinToString(", ")
        }
        "button" -> {
            if (element.hasLinkAction) {
                append("$accessibilityTitle, ")
                    .append(context.getString(R.string.lp_accessibility_sc_link))
            } else {
                append("$accessibilityTitle, ")
                    .append(context.getString(R.string.lp_accessibility_sc_button))
            }
        }
        "map" -> {
            val hasLinkAction = element.hasLinkAction
            append(context.getString(R.string.lp_accessibility_sc_map))
            // A blank title is omitted, so an untitled map without a link reads as the map word
            // alone.
            if (accessibilityTitle.isNotBlank()) {
                append(", ").append(accessibilityTitle)
            }
            if (hasLinkAction) {
                append(", ").append(context.getString(R.string.lp_accessibility_sc_link))
            }
        }
        "link", "navigate" -> append("$accessibilityTitle, ").append(
            context.getString(R.string.lp_accessibility_sc_link)
        )
    }
}

fun describeElementGroup(context: Context, group: JSONObject): String {
    val elements = group.optJSONArray("elements")?.length() ?: 0

    return when {
        // When this flag is false, every group gets the same generic phrase.
        !context.resources.getBoolean(R.bool.sc_announce_entire_message_content) -> {
            context.getString(R.string.lp_sc_element_no_description)
        }
        group.optString("type") != "carousel" -> {
            val labels = joinLabels(context, group)
            context.getString(R.string.lp_sc_single_element, labels)
        }
        // A carousel with no children falls back to the joined labels; one with 3 children gets
        // the plural string formatted with 3.
        elements < 1 -> {
            val labels = joinLabels(context, group)
            context.getString(R.string.lp_sc_single_element, labels)
        }
        else -> context.getString(R.string.lp_sc_plural_elements, elements)
    }
}

fun joinLabels(context: Context, group: JSONObject): String {
    return collectLabels(context, group).filter { it.isNotBlank() }.joinToString()
}

/** True when one of the element's click actions is a link or a navigation. */
val JSONObject.hasLinkAction: Boolean
    get() = optJSONObject("click")?.optJSONArray("actions")?.asSequence()
        ?.filterIsInstance<JSONObject>()
        ?.map { it.optString("type") }?.any { it == "link" || it == "navigate" } == true

/**
 * Yields opt(i) for each index, so values can be of any type; the length is read once.
 */
fun JSONArray.asSequence(): Sequence<Any?> = sequence {
    for (i in 0 until length()) {
        yield(opt(i))
    }
}
