package app.table;

/**
 * Empty marker class.
 */
class EmptyMarker2 { }
