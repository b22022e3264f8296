/*
 * Declares an empty class with no fields or methods.
 */
package app.editor;

class PlaceholderType {
}
