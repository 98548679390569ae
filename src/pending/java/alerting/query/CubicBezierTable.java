/*
 * Precomputes a 101-entry table of a cubic Bezier easing curve, sampled at inputs 0, 0.01, …, 1.
 * The table is built once in the static initializer, by bisection on the curve parameter for each
 * sample. flingCoefficients answers queries by reading the segment that holds x. The table is
 * public and shared, so every reader, and FlingCalculator's initialization trigger, sees the same
 * array.
 */
package alerting.query;

import interpolation.LinearInterpolation;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CubicBezierTable {
	/**
	 * Index i holds the curve output for input i/100, and index 100 is pinned to exactly 1.
	 */
	@NotNull
	public static final float[] splineTable;

	static {
		float bStart;
		float currP1;
		float currP2;
		int tableLength = 101;
		splineTable = new float[tableLength];
		float[] velocityTable = new float[tableLength];
		// Lower bisection bounds carry over between samples: x only grows and both curves rise
		// with t, so the last lower bound stays below the next solution.
		float aStart2 = 0f;
		float bStart2 = 0.0f;
		int i2 = 0;
		// Only indices 0 to 99 are solved here; index 100 is set after the loop.
		for (; i2 < 100; ++i2) {
			float x = i2 / 100f;
			float bStart3 = bStart2;
			float aStart3 = aStart2;
			float aEnd2 = 1f;
			float guessT;
			while (true) {
				// The bisection midpoint of the current interval in t.
				guessT = (aEnd2 - aStart3) / 2f + aStart3;
				bStart = 1f - guessT;
				currP1 = 3f * guessT * bStart;
				currP2 = guessT * guessT * guessT;
				// This is the x coordinate of a cubic Bezier at t, with control values 0.175 and
				// 0.35000002. The loop stops once it is within 1e-5 of the target.
				float d = currP2 + (0.175f * bStart + 0.35000002f * guessT) * currP1;
				if (Math.abs(d - x) < 1.0E-5) {
					break;
				}
				// A value above the target means t is too large, so the upper bound moves down.
				if (d > x) {
					aEnd2 = guessT;
				} else {
					aStart3 = guessT;
				}
			}
			// The y coordinate at the solved t, with control values 0.5 and 1, becomes the table
			// output for x.
			splineTable[i2] = (0.5f * bStart + guessT) * currP1 + currP2;
			float bEnd2 = 1f;
			float guessT2;
			// The roles swap here: this solves the 0.5/1 curve for x and then evaluates the
			// 0.175/0.35000002 curve at that t.
			while (true) {
				guessT2 = (bEnd2 - bStart3) / 2f + bStart3;
				bStart = 1f - guessT2;
				currP1 = 3f * guessT2 * bStart;
				currP2 = guessT2 * guessT2 * guessT2;
				float d = currP2 + (0.5f * bStart + guessT2) * currP1;
				if (Math.abs(d - x) < 1.0E-5) {
					break;
				}
				if (d > x) {
					bEnd2 = guessT2;
				} else {
					bStart3 = guessT2;
				}
			}
			velocityTable[i2] = (0.175f * bStart + 0.35000002f * guessT2) * currP1 + currP2;
			aStart2 = aStart3;
			bStart2 = bStart3;
		}
		// The last entries are pinned to exactly 1 rather than solved.
		velocityTable[tableLength - 1] = 1f;
		splineTable[tableLength - 1] = 1f;
	}

	/**
	 * Clamps x to [0, 1], takes bucket floor(100x), and returns the bucket's slope together with
	 * LinearInterpolation.evaluate of the clamped x, bucket start, slope and table value. Example:
	 * x = 0.255 gives bucket 25 and slope (table[26] − table[25]) / 0.01. Any x of 1 or more gives
	 * bucket 100, skips the branch, and returns distance 1 with velocity 0.
	 */
	@NotNull
	public static FlingResult flingCoefficients(float x) {
		float start = 100;
		float progress2 = 1f;
		float velocityCoeff = 0f;
		float clampedX = RangesKt.coerceIn(x, 0f, 1f);
		int start2 = (int) (start * clampedX);
		// Guards the read of index + 1, because index 100 has no next entry.
		if (start2 < start) {
			float x2Guess = start2 / start;
			// The bucket width, 0.01 up to float rounding.
			float delta = (start2 + 1) / start - x2Guess;
			float tableMapped = splineTable[start2];
			velocityCoeff = (splineTable[start2 + 1] - tableMapped) / delta;
			progress2 = LinearInterpolation.evaluate(clampedX, x2Guess, velocityCoeff, tableMapped);
		}
		return new FlingResult(progress2, velocityCoeff);
	}

	/**
	 * Equality uses Float.compare, so NaN equals NaN and 0.0 differs from -0.0, which matches
	 * Float.hashCode.
	 */
	public static final class FlingResult {
		// spline coefficient distance
		public final float distanceCoefficient;

		// spline coefficient velocity
		public final float velocityCoefficient;

		public FlingResult(float progress, float velocityCoeff) {
			this.distanceCoefficient = progress;
			this.velocityCoefficient = velocityCoeff;
		}

		@Override
		@NotNull
		public final String toString() {
			// The helper appends the velocity and the closing parenthesis to this builder and
			// returns its text.
			return ResourceUtilsKt.appendFloatAndChar(new StringBuilder("FlingResult(distanceCoefficient=").append(this.distanceCoefficient)
					.append(", velocityCoefficient="), this.velocityCoefficient, ')');
		}

		@Override
		public final int hashCode() {
			int result = Float.hashCode(this.distanceCoefficient);
			return result * 31 + Float.hashCode(this.velocityCoefficient);
		}

		@Override
		public final boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			} else if (!(other instanceof FlingResult)) {
				return false;
			} else {
				FlingResult that = (FlingResult) other;
				if (Float.compare(this.distanceCoefficient, that.distanceCoefficient) != 0) {
					return false;
				} else return Float.compare(this.velocityCoefficient, that.velocityCoefficient) == 0;
			}
		}
	}
}
