/*
 * Declares no members; instances are held as the owner reference by EdgeComparator and SplayTree.
 */
package app.sweep;

class Marker {
}
