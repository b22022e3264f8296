/*
 * Empty package-private class with no members, so it carries no state or behaviour.
 */
package app.table;

class PortModelMarker {}
