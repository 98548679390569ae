/*
 * Kind 0 applies an ApiResult2 of consumption data to a ConsumptionDetailFragment. It picks the
 * selected equipment and the first non-empty bundle of its "horsForfait" family, then shows the
 * bundle detail or an error. The fragment fields consumption, startDate, equipmentType, bundle and
 * family hold state across results, and they are only ever overwritten, never cleared. Every other
 * kind casts target to a1_2 and input to j2_2, then calls scope.a with pagerState.e between a
 * capture and a restore made through f_2.a_2.
 */
package consumption

import androidx.compose.foundation.lazy.layout.j2_2
import com.orange.care.conso.model.Consumption
import com.orange.care.conso.model.Equipment
import app.billing.ErableException
import app.pager2.a1_2
import n1.f_2
import app.appointment.model.ApiResult2
import app.util5.DateUtils2

class ConsumptionLoadHandler(
    private val target: Any,
    private val kind: Int
) : ((Any?) -> Any?) {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as ConsumptionDetailFragment).run {
                    when (val result = input as ApiResult2<*>) {
                        is ApiResult2.Empty -> { setContentShown(false, true) }
                        is ApiResult2.Failure -> {
                            if (result.cause is ErableException) {
                                val throwable: ErableException = result.cause
                                // Only userMessage and userSubMessage are shown here; the error
                                // payload's short message is not consulted.
                                showError(throwable.userMessage, throwable.userSubMessage)
                            } else {
                                showError(null, null)
                            }
                        }
                        is ApiResult2.Success -> {
                            val newConsumption = result.data as Consumption?

                            if (consumption == null ||
                                    consumption != newConsumption) {
                                consumption = newConsumption

                                var equipment: Equipment? = null
                                newConsumption?.equipments?.let { equipments ->
                                    if (equipments.isNotEmpty()) {
                                        // startDate comes from the first equipment, not the
                                        // selected one; a missing pageInfo or reinitDate keeps the
                                        // previous startDate.
                                        val pageInfo = equipments[0].pageInfo
                                        pageInfo?.reinitDate?.let {
                                            startDate = DateUtils2.formatDateIso(it)
                                        }
                                    }

                                    // the last equipment matching the selected id wins
                                    if (equipmentId != null) {
                                        // For example, ids [A, B, A] with equipmentId A select
                                        // index 2; a null equipmentId selects nothing.
                                        for (i in 0 until equipments.size) {
                                            if (equipmentId == equipments[i].id) {
                                                equipment = equipments[i]
                                            }
                                        }
                                    }
                                }

                                equipment?.let { selected ->
                                    selected.families?.let { families ->
                                        if (families.isNotEmpty()) {
                                            // equipmentType is set whenever the selected equipment
                                            // has families, even if no horsForfait bundle is found
                                            // below.
                                            equipmentType = selected.type
                                            for (item in families) {
                                                val consumptionBundles = item.consumptionBundles
                                                // A horsForfait family with an empty bundle list is
                                                // skipped and the search goes on; the first one with
                                                // bundles supplies its first bundle and ends the
                                                // loop.
                                                if (item.familyCode == "horsForfait" && consumptionBundles != null) {
                                                    if (consumptionBundles.isNotEmpty()) {
                                                        bundle = consumptionBundles.first()
                                                        family = item
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // These are fragment fields that are not reset for new data, so
                                // values left by an earlier Success can pass this check.
                                if (equipmentType != null &&
                                        bundle != null &&
                                        family != null &&
                                        startDate != null) {
                                    showBundleDetail()
                                } else {
                                    showError(null, null)
                                }
                            }
                        }
                    }
                }
                Unit
            }
            else -> {
                // Both casts are unchecked; this branch runs for every kind other than 0.
                val pagerState = target as a1_2
                val scope = input as j2_2
                // Runs the call without snapshot read observation
                val currentSnapshot = f_2.a_2.a()
                val readObserver = currentSnapshot?.e()
                val nonObservableSnapshot = f_2.a_2.b(currentSnapshot)
                // The finally block makes the restore on f_2.a_2 run with the three values
                // captured before, even if scope.a throws.
                try {
                    scope.a(pagerState.e)
                } finally {
                    f_2.a_2.e(currentSnapshot, nonObservableSnapshot, readObserver)
                }
                Unit
            }
        }
    }
}
