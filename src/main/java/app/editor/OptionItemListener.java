package app.editor;

/**
 * Hears the changes of an option item.
 */
public interface OptionItemListener {

    void itemChanged(OptionItemEvent event);
}
