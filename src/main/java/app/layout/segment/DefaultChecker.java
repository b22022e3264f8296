/*
 * A Checker whose check(long) answers false for every flags value.
 */
package app.layout.segment;

class DefaultChecker extends Checker {
  protected boolean check(long flags) {
    return false;
  }
}
