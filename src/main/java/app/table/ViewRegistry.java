package app.table;

/**
 * The views part of a {@link ServiceRegistry}; a registry takes it only from its own bindings.
 */
interface ViewRegistry {
}
