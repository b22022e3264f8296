/*
 * Linear interpolation between two fixed values, driven by a progress that is set from outside.
 */
package app.table;

final class LerpValue implements ValueSource {

	private final double startValue;

	private final double endValue;

	private double progress = 0.0D;

	public LerpValue(double startVal, double endVal) {
		startValue = startVal;
		endValue = endVal;
	}

	public void setProgress(double newProgress) {
		progress = newProgress;
	}

	public double value() {
		// Progress 0 gives the start value and 1 gives the end value; start 10, end 20 and
		// progress 0.25 give 12.5, and values outside 0..1 extrapolate.
		return (1.0D - progress) * startValue + progress * endValue;
	}

	public double valueCopy() {
		return (1.0D - progress) * startValue + progress * endValue;
	}
}
