/*
 * Turns a saved list back into a LocaleWrapperList, keeping the list order. Each item that is
 * neither false nor null goes through the restore function of TextMappers.localeMapper.
 */
package app.text

import app.locale.LocaleWrapper
import app.locale.LocaleWrapperList

class TextListMapper : Function1<Any?, Any?> {
    /**
     * The argument must be a List, or the cast throws.
     */
    override fun invoke(values: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val copied =
            (values as List<Any?>)
                .map { item ->
                    val mapper = TextMappers.localeMapper
                    // A stored false or null means no value was saved
                    val restored =
                        if (item != false && item != null) mapper.restore.invoke(item) as LocaleWrapper? else null
                    restored!!
                }
        return LocaleWrapperList(copied)
    }
}
