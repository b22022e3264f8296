package app.table;

/**
 * The part of a label configuration that sizes a label from its text.
 */
interface LabelType extends TextLayoutHandler {
}
