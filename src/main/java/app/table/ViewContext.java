package app.table;

/**
 * The context in which an interaction mode is attached to a node of a view; the table modes
 * (app.grid.AbstractTableMode) take it without asking anything of it.
 */
public interface ViewContext {
}
