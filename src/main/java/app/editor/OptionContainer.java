package app.editor;

/**
 * A set of option items.
 */
interface OptionContainer {

    OptionItem addOption(OptionItem item);

    boolean containsOption(OptionItem item);
}
