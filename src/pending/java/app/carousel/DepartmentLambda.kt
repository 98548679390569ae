/*
 * Function object picked by kind. Kind 0 returns a department's id. Kind 1 returns false only for
 * -1, and true for null or any other value. Other kinds cast to a3.l2_2 and return Unit.
 */
package app.carousel

import com.orange.care.shop.model.StoreDepartment

class DepartmentLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any {
        return when (kind) {
            0 -> (item as StoreDepartment).id
            1 -> {
                val value = item as Long?
                value == null || value != -1L
            }
            else -> {
                item as a3.l2_2
                Unit
            }
        }
    }
}
