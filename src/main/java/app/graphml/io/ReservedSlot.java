/*
 * Empty marker type whose instances gate ElementDelegateHandler's package constructor.
 */
package app.graphml.io;

class ReservedSlot {
}
