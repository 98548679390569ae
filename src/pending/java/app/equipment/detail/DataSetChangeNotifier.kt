/*
 * Callable that tells the wrapped adapter its whole data set changed.
 */
package app.equipment.detail

class DataSetChangeNotifier(private val adapter: EquipmentDisplayRecyclerAdapter) : () -> Unit {
    override fun invoke() {
        adapter.notifyDataSetChanged()
    }
}
