package app.treemap;

/**
 * Location and position information for data items.
 */
interface FullCursor extends Cursor2, EdgeIterator
{
}
