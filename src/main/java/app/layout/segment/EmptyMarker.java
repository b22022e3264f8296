package app.layout.segment;

/**
 * Marker type without members.
 */
class EmptyMarker
{
}
