/*
 * Wraps an information list with an id and an enabled flag; two instances count as the same when
 * their flag and list are equal, whatever their ids.
 */
package app.kpi2

class DqaInformation(val information: List<*>, val dqaId: String, val enabled: Boolean) : Conflictable {
  override fun isEnabled(): Boolean {
    return enabled
  }

  override fun isSameAs(other: Conflictable?): Boolean {
    return (other is DqaInformation) &&
        enabled == other.enabled &&
        information == other.information
  }
}
