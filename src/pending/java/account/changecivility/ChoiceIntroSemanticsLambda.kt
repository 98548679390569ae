package account.changecivility

import semantics.SemanticsScope
import semantics.applyContentDescription

class ChoiceIntroSemanticsLambda(
    val text: String,
) : (SemanticsScope) -> Unit {
    override fun invoke(scope: SemanticsScope) {
        // No separator is inserted, so the text should already end with a space or punctuation.
        val text = text + "Vous avez le choix parmi ceux suivants."
        applyContentDescription(text, scope)
    }
}
