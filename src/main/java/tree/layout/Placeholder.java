package tree.layout;

/**
 * Marker type that selects the package-private constructor of ByteIntPair.
 */
class Placeholder {}
