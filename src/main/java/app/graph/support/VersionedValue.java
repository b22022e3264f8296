package app.graph.support;

/**
 * The holder of one int value of an {@link IntDataMap}, stamped with the map version it was
 * written under.
 */
final class VersionedValue {
    int value;
    int version;
}
