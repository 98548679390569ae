/*
 * Orders pairs whose first element is a CellDetails through a chain of four nested comparators.
 * Each wrapper asks the comparator it holds first and only breaks that comparator's ties. The
 * resulting key order is validCount descending, then a rank from connectionStatus ascending, then
 * a rank from the generation ordinal descending, then level descending; the pair's second element
 * is ignored. GenerationComparator is an inner class because it calls the sorter's private
 * generationToRank, so the chain is built per CandidateSorter instance.
 */
package app.kpi2

import radio.state.CellDetails
import radio.state.Generation2G
import com.v3d.zalveren.internal.plugin.VelveDexPlugin

/**
 * Cell candidate sorter by score, mode, generation and priority
 */
class CandidateSorter(pRadioPlugins: List<VelveDexPlugin>) {
    val radioKpiMapper = RadioKpiMapper(pRadioPlugins, false)

    var maxRadios: Int? = null

    /**
     * Sorting needs only this outermost comparator; for example, pairs with equal validCount and
     * equal mode rank fall through to generation, and only then to level.
     */
    val comparator = PriorityComparator(
        generationComparator = GenerationComparator(
            modeComparator = ModeComparator(
                scoreComparator = ScoreComparator()
            )
        )
    )

    /**
     * First sort by score (high -> low)
     */
    class ScoreComparator : Comparator<Pair<CellDetails, *>> {
        override fun compare(o1: Pair<CellDetails, *>, o2: Pair<CellDetails, *>): Int {
            // Arguments are swapped, so validCount 7 sorts before 3: compareValues(3, 7) is
            // negative.
            return compareValues(o2.first.validCount, o1.first.validCount)
        }
    }

    /**
     * Then sort by mode
     */
    class ModeComparator(private val scoreComparator: ScoreComparator) : Comparator<Pair<CellDetails, *>> {
        override fun compare(o1: Pair<CellDetails, *>, o2: Pair<CellDetails, *>): Int {
            // Sort by scores first
            val scoreComparison: Int = scoreComparator.compare(o1, o2)
            return if (scoreComparison != 0) {
                scoreComparison
            } else {
                // Lower ranks sort first, so status 1 precedes 2, which precedes 0, and any other
                // status comes last with rank 4; two unlisted statuses tie at this step.
                var m1Priority: Int
                when (o1.first.connectionStatus) {
                    0 -> m1Priority = 3
                    1 -> m1Priority = 0
                    2 -> m1Priority = 1
                    else -> m1Priority = 4
                }
                var m2Priority: Int
                when (o2.first.connectionStatus) {
                    0 -> m2Priority = 3
                    1 -> m2Priority = 0
                    2 -> m2Priority = 1
                    else -> m2Priority = 4
                }
                compareValues(m1Priority, m2Priority)
            }
        }
    }

    /**
     * Then sort by generation
     */
    inner class GenerationComparator(private val modeComparator: ModeComparator) : Comparator<Pair<CellDetails, *>> {
        override fun compare(o1: Pair<CellDetails, *>, o2: Pair<CellDetails, *>): Int {
            // Sort by modes first
            val modeComparison: Int = modeComparator.compare(o1, o2)
            return if (modeComparison != 0) {
                modeComparison
            } else {
                // Then sort by generations
                compareValues(generationToRank(o2.first.generation), generationToRank(o1.first.generation))
            }
        }
    }

    /**
     * Finally sort by priority (high -> low)
     */
    class PriorityComparator(private val generationComparator: GenerationComparator) : Comparator<Pair<CellDetails, *>> {
        override fun compare(o1: Pair<CellDetails, *>, o2: Pair<CellDetails, *>): Int {
            // Sort by generations first
            val generationComparison: Int = generationComparator.compare(o1, o2)
            return if (generationComparison != 0) {
                generationComparison
            } else {
                // Last tie-breaker, with arguments swapped so the higher level sorts first.
                compareValues(o2.first.level, o1.first.level)
            }
        }
    }

    /**
     * Convert generation to rank value used for sorting
     */
    private fun generationToRank(g: Generation2G): Int {
        // Ranks follow the declaration order of Generation2G
        return when (g.ordinal) {
            // Higher ranks sort first because GenerationComparator passes o2 before o1: ordinal 4
            // (rank 5) precedes ordinal 1 (rank 2), and ordinal 0 comes last. An ordinal above 4
            // throws NoWhenBranchMatchedException out of the comparison.
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            0 -> 0
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
