package app.table;

/**
 * Describes an iteration as a generalized representation of an for loop with an enhanced loop condition.
 *
 */
interface Iteration {

	/**
	 * Returns if the loop condition for the iteration is satisfied.
	 * @return true if the loop condition for the iteration has been satisfied, false otherwise.
	 */
	public boolean isSatisfied();
}
