/*
 * Declares a final class whose only constructor is private, so other classes cannot create
 * instances of it.
 */
package app.editor;

final class UtilityHolder {
	private UtilityHolder() {
	}
}
