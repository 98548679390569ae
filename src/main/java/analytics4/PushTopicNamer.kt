/*
 * Joins "push", the first string and the optional second one with underscores, e.g. (a, b) gives
 * push_a_b and (a, null) gives push_a.
 */
package analytics4

import kotlin.jvm.functions.Function2

class PushTopicNamer : Function2<String, String?, String> {
    override fun invoke(str: String, str2: String?): String {
        val sb = StringBuilder()
        sb.append("push")
        sb.append("_${str}")
        str2?.let {
            sb.append("_${it}")
        }
        return sb.toString()
    }
}
