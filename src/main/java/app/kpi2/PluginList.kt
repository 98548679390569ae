/*
 * Wraps a list of plugin objects and returns those that are instances of a given class, including
 * subclasses, in list order.
 */
package app.kpi2

data class PluginList(val elements: ArrayList<Any>) {
  fun filterElements(aClass: Class<*>): List<Any> {
    return elements.filter(aClass::isInstance)
  }

  override fun toString(): String {
    return "Plugins(elements=$elements)"
  }
}
