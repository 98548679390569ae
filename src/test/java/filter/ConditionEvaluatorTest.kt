package filter

import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The usage-quality criteria the speed test's result rates each usage with ("dl>5000", "l<50&dl>2000"). */
class ConditionEvaluatorTest {
    @Test
    fun criteriaCombineLeftToRightAndAZeroMeasureIsNotComputed() {
        // download 6000 kbit/s, upload 800, latency 40 ms
        assertTrue(ConditionEvaluator.evaluate("dl>5000", 6000, 800, 40))
        assertFalse(ConditionEvaluator.evaluate("l<30&dl>2000", 6000, 800, 40))
        assertTrue(ConditionEvaluator.evaluate("l<30|ul>500", 6000, 800, 40))
        // no criteria: every measure passes
        assertTrue(ConditionEvaluator.evaluate(null, 1, 1, 1))
        // a measure of 0 cannot be rated (the result screen shows "quality unknown")
        assertThrows(QualityException::class.java) { ConditionEvaluator.evaluate("l<50", 6000, 800, 0) }
    }
}
