/*
 * Keeps one t_2 value, closeIconContent, built around CloseIconContent. That object's invoke
 * either emits the close icon through l4_2.b with a resolved dismiss label, or calls composer.E(),
 * depending on the changed flags.
 */
package app.ui

import app.ui.l4_2
import androidx.compose.runtime.n_2
import com.orange.mysosh.R
import state.t_2

object ComposableSingletons {
  @JvmField
  val closeIconContent: t_2 = t_2(984817901, CloseIconContent, false)

  // Shows the close icon, built once and cached, labelled as dismissing the snackbar
  object CloseIconContent : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, changed: Int) {
      // The second argument is false only when the two low bits of changed are binary 10. For
      // example, changed = 2 gives false and takes the E() branch, while changed = 3 gives true.
      if (composer.p(changed and 1, (changed and 3) != 2)) {
        var icon = b1.k1_2.a
        if (icon == null) {
          // The builder is given a 24 by 24 size. The path points below all lie between 5 and 19
          // on both axes.
          val builder = c2.d_2.a_2("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
          val brush = w1.e2_2(w1.x0_2.b)
          val path = c2.e_2()
          path.b(19.0f, 6.41f)
          path.a(17.59f, 5.0f)
          path.a(12.0f, 10.59f)
          path.a(6.41f, 5.0f)
          path.a(5.0f, 6.41f)
          path.a(10.59f, 12.0f)
          path.a(5.0f, 17.59f)
          path.a(6.41f, 19.0f)
          path.a(12.0f, 13.41f)
          path.a(17.59f, 19.0f)
          path.a(19.0f, 17.59f)
          path.a(13.41f, 12.0f)
          val nodes = path.a
          nodes.add(c2.g_2.b_2.c)
          c2.d_2.a_2.a(builder, nodes, brush)
          icon = builder.b()
          b1.k1_2.a = icon
        }
        l4_2.b(icon, b1.y1_2.a(composer, R.string.m3c_snackbar_dismiss), null, 0L, composer, 0, 12)
      } else {
        composer.E()
      }
    }
  }
}
