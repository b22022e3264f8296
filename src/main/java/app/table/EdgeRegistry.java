package app.table;

/**
 * The edges part of a {@link ServiceRegistry}; a registry takes it only from its own bindings.
 */
interface EdgeRegistry {
}
