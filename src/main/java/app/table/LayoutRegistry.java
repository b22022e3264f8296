package app.table;

/**
 * The layouts part of a {@link ServiceRegistry}; a registry takes it from its fallback bindings
 * when its own have none.
 */
interface LayoutRegistry {
}
