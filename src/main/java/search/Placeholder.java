/*
 * Declares an empty package-private class with no members.
 */
package search;

class Placeholder {
}
