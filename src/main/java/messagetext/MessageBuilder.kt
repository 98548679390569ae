package messagetext

/** A row's accessibility text: its parts one after the other (AgentTextViewHolder). */
object MessageBuilder {
    @JvmStatic
    fun build(vararg parts: CharSequence?): String = parts.joinToString("") { it ?: "" }
}
