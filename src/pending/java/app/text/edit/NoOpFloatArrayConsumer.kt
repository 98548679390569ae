package app.text.edit

import app.graphics.FloatArrayHolder

/**
 * Function object that reads holder.values, discards it and returns Unit.
 */
object NoOpFloatArrayConsumer: (FloatArrayHolder) -> Unit {

    override fun invoke(holder: FloatArrayHolder) {
        holder.values
    }

}
