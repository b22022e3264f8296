package app.spatial.grid;

/**
 * Statistics from running sums.
 */
class Stats {
	/**
	 * Population variance of n values given their sum and sum of squares; 0 when n is 0.
	 */
	static double variance(int n, double sum, double sumOfSquares) {
		if (n == 0) {
			return 0;
		}
		double mean = sum / (double) n;
		// This is the mean of the squares minus the square of the mean. For n 2, sum 4 and squares
		// 10: 5 - 4 = 1.
		return sumOfSquares / (double) n - mean * mean;
	}
}
