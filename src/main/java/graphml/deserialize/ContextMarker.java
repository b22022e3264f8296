package graphml.deserialize;

/**
 * Marker type used as an extra parameter of the package-private ScopedLookup constructor.
 */
class ContextMarker {

}
