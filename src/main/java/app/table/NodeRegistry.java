package app.table;

/**
 * The nodes part of a {@link ServiceRegistry}; a registry takes it only from its own bindings.
 */
interface NodeRegistry {
}
