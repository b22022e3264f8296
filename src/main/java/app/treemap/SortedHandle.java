package app.treemap;

/**
 * The entry that {@link TreeAccess#entryFor} hands out for a key.
 */
public interface SortedHandle {
}
