package app.editor;

import java.awt.Stroke;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Makes property sheets: an option handler's items as the rows of a table, with a renderer and a
 * cell editor for each item by its type. An item's own renderer and editor, in its properties
 * ResourceKeys.CELL_RENDERER and CELL_EDITOR, come first.
 */
public class ButtonFactory implements ModelLookup {

    /** Sheet option: a CellAlignment that places the help text beside or above the table. */
    public static final String ALIGNMENT_KEY = "TableEditorFactory.alignment";
    /** Sheet option: Boolean.TRUE shades every second row. */
    public static final String ALTERNATE_ROWS_KEY = "TableEditorFactory.alternateRows";
    /** Sheet option: the StyleSet of the sheet's colours. */
    public static final String STYLES_KEY = "TableEditorFactory.styles";
    /** Item property: the TableCellRenderer that shows the item's value in its row. */
    public static final String DEFAULT_KEY = "TableEditorFactory.renderer";
    /** Section property: the help text of the section. */
    public static final String GROUP_KEY = "TableEditorFactory.groupHelp";

    static Class classCacheD;

    private Resources registry;

    public Resources getRegistry() {
        return registry;
    }

    public void setRegistry(Resources value) {
        registry = value;
    }

    public Node2 createEditor(ParameterSet parameters) {
        return createEditor(parameters, null);
    }

    /**
     * Makes a property sheet of the handler; without resources of its own the sheet shows the
     * handler's texts.
     *
     * @param options sheet options, such as ALIGNMENT_KEY; they come before the handler's
     */
    public Node2 createEditor(ParameterSet parameters, Map options) {
        // The handler's resources are in effect only while the TablePanel is being built.
        Resources own = registry;
        if (own == null) {
            registry = parameters.getResources();
        }
        try {
            return parameters.register(new TablePanel(parameters, this, options));
        } finally {
            // Restored even when building fails, so a factory without resources of its own never
            // keeps one handler's resources for the next.
            registry = own;
        }
    }

    static StyleSet createStyles() {
        return new StyleSet();
    }

    TableCellRenderer getRenderer(OptionItem item) {
        Object own = item.getProperty(ResourceKeys.CELL_RENDERER);
        // The order matters: a ColorItem that is also an EditorProperty gets the colour renderer.
        // Stroke and Icon are tested on the current value, not on the item's type.
        if (own instanceof TableCellRenderer) {
            return (TableCellRenderer) own;
        } else if (item instanceof ColorItem) {
            return new ColorTableCellRenderer();
        } else if (item instanceof EditorProperty) {
            return new TableEditorHost((EditorProperty) item, registry);
        } else if (item.getValue() instanceof Stroke) {
            return new StrokeCellRenderer();
        } else if (item.getValue() instanceof Icon) {
            // Images are shown at 24 by 24.
            return new ImageOptionRenderer(registry, 24, 24);
        }
        return new TooltipCellRenderer();
    }

    /**
     * Returns null for an item that a sheet does not edit.
     */
    TableCellEditor getEditor(OptionItem item) {
        Object own = item.getProperty(ResourceKeys.CELL_EDITOR);
        if (own instanceof TableCellEditor) {
            return (TableCellEditor) own;
        } else if (item instanceof BoolItem) {
            return new CheckBoxCellEditor();
        } else if (item instanceof ColorItem) {
            // Only Boolean.TRUE gives the text editor; any other value, including the text "true",
            // gives the chooser editor.
            return Boolean.TRUE.equals(item.getProperty(ColorItem.ALLOW_TEXT_INPUT_KEY))
                    ? (TableCellEditor) new TableEditor((ColorItem) item, registry)
                    : new ColorCellEditor((ColorItem) item, registry);
        } else if (item instanceof EditorProperty) {
            JComboBox box = new JComboBox(((EditorProperty) item).getValues());
            box.setRenderer(new RendererFallback((EditorProperty) item, registry));
            return new DefaultCellEditor(box);
        } else if (item instanceof FileOptionItem) {
            return new FileChooserCellEditor();
        } else if (item instanceof ComponentItem || item instanceof GroupItem || !item.isEditable()) {
            return null;
        } else if (item instanceof DoubleItem) {
            return new FormattedEditor();
        }
        // Any other editable item is edited as plain text.
        return new DefaultCellEditor(ResourceKeys.createTextField());
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so callers need no catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
