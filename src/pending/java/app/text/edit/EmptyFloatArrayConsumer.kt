/*
 * Function object that reads holder.values, discards it and returns Unit.
 */
package app.text.edit

import app.graphics.FloatArrayHolder

object EmptyFloatArrayConsumer: (FloatArrayHolder) -> Unit {

    override fun invoke(holder: FloatArrayHolder) {
        holder.values
    }

}
