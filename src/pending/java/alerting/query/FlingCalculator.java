/*
 * Estimates fling distance and duration from an initial velocity. The constructor fixes a
 * density-scaled deceleration. splineDeceleration takes a log of the velocity against friction
 * times that deceleration. flingInfo turns the log into distance and milliseconds using
 * DecelerationConstants.decelerationRate, and FlingInfo carries velocity, distance and duration as
 * an immutable record.
 */
package alerting.query;

import app.window.StringAppendHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unit.Density;

public final class FlingCalculator {
	public final float frictionCoefficient;

	@NotNull
	public final Density density;

	public final float deceleration;


	public FlingCalculator(float flingFriction, @NotNull Density density) {
		this.frictionCoefficient = flingFriction;
		this.density = density;
		float densityNum = this.density.getDensity();
		// Read only so that the constants class is initialized.
		float decelerationRate = DecelerationConstants.decelerationRate;
		// Deceleration is density × 386.0878 × 160 × 0.84; for example, density 2 gives about
		// 103,780.
		this.deceleration = densityNum * 386.0878F * 160.0f * 0.84f;
	}

	public final double splineDeceleration(float velocity) {
		// Read only so that the spline table class is initialized.
		float[] splineTable = CubicBezierTable.splineTable;
		float inflectionPoint = 0.35F;
		// This is the natural log of |velocity| × 0.35 / (friction × deceleration). The sign of
		// velocity is dropped, and a velocity of 0 gives negative infinity.
		return Math.log((double) (Math.abs(velocity) * inflectionPoint) / ((frictionCoefficient) * this.deceleration));
	}

	/**
	 * With l from splineDeceleration and r as decelerationRate, distance = friction × deceleration
	 * × e^(l·r/(r−1)) and duration = e^(l/(r−1)) × 1000 ms. With r above 1, a zero velocity makes
	 * both results 0.
	 */
	@NotNull
	public final FlingInfo flingInfo(float initialVelocity) {
		double lSpline = this.splineDeceleration(initialVelocity);
		double decelerationRate = DecelerationConstants.decelerationRate;
		double deltaSpline = lSpline * (decelerationRate / (decelerationRate - 1.0));
		float distance = (float) ((frictionCoefficient) * this.deceleration * Math.exp(deltaSpline));
		// The cast truncates toward zero, to whole milliseconds.
		long duration = (long) (Math.exp(lSpline / (decelerationRate - 1.0)) * (double) 1000.0f);
		// The velocity keeps its sign here, although distance and duration ignore it.
		return new FlingInfo(initialVelocity, distance, duration);
	}

	/**
	 * Equality compares the floats with Float.compare and the duration exactly, which matches
	 * hashCode.
	 */
	public static final class FlingInfo {
		public final float initialVelocity;
		public final float distance;
		public final long duration;

		public FlingInfo(float initialVelocity, float distance, long duration) {
			this.initialVelocity = initialVelocity;
			this.distance = distance;
			this.duration = duration;
		}

		@Override
		@NotNull
		public final String toString() {
			return StringAppendHelper.appendLongAndChar(new StringBuilder("FlingInfo(initialVelocity=").append(this.initialVelocity)
					.append(", distance=").append(this.distance).append(", duration="), this.duration, ')');
		}

		@Override
		public final int hashCode() {
			int result = Float.hashCode(initialVelocity);
			result = result * 31 + Float.hashCode(distance);
			result = result * 31 + Long.hashCode(duration);
			return result;
		}

		@Override
		public final boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			} else if (!(other instanceof FlingInfo)) {
				return false;
			} else {
				FlingInfo that = (FlingInfo) other;
				if (Float.compare(this.initialVelocity, that.initialVelocity) != 0) {
					return false;
				} else if (Float.compare(this.distance, that.distance) != 0) {
					return false;
				} else return this.duration == that.duration;
			}
		}
	}
}
