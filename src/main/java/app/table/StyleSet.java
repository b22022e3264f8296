package app.table;

/**
 * The styles part of a {@link ServiceRegistry}; a registry takes it from its fallback bindings
 * when its own have none.
 */
interface StyleSet {
}
