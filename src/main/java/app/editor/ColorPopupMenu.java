/*
 * Builds and runs a colour picker popup for a ColorItem. It can hold a no-colour entry, a fixed
 * palette, a recent-colours swatch and a more-colours action, and each is added only when the item
 * asks for it. A pick goes to onSelect, which records the colour as recent, sets state to 2 and
 * passes the colour to each registered ColorPopupListener. onOpen sets state to 1 and tells each
 * listener to cancel its edit. Both swatch models are static, so every popup in the process shares
 * one palette and one recent-colours list.
 */
package app.editor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

class ColorPopupMenu {
    /**
     * Shared by all instances, and filled with the defaultColors palette.
     */
    static final Accumulator noneSwatch = new Accumulator(40, defaultColors());
    /**
     * Recent-colours model shared by all popups. It is fed only through addRecentColor.
     */
    static final Accumulator defaultSwatch = new Accumulator(8);

    static final int BLACK_INDEX = 0;
    static final int WHITE_INDEX = 1;
    static final int GRAY_INDEX = 2;

    /**
     * 0 after construction, 1 once onOpen runs, 2 after a selection. The static accessors let
     * package helpers read it and reset it.
     */
    private int state;

    /**
     * Starts as the item's value and is updated by setSelectedColor before the menu is shown.
     */
    private Color selectedColor;

    private final ColorItem colorItem;
    /**
     * Raw collection expected to hold only ColorPopupListener objects. The notify methods copy it
     * into an array of that type, so an entry of any other type throws ArrayStoreException.
     */
    private final Collection listeners;

    private JPopupMenu menu;
    private String moreColorsLabel;
    private String noColorLabel;

	ColorPopupMenu(ColorItem colorItem, JComponent parent, Resources resources) {
        state = 0;

        selectedColor = (Color) colorItem.getValue();
        this.colorItem = colorItem;
        this.listeners = new ArrayList();

        // A label that comes back equal to its own key is treated as a missing translation and
        // replaced by the ParameterSet default. For example, if getString returns
        // "COLOR_OPTION_ITEM.NO_COLOR" unchanged, the default no-colour text is used.
        if (resources != null) {
            this.moreColorsLabel = resources.getString("COLOR_OPTION_ITEM.MORE_COLORS");
            this.noColorLabel = resources.getString("COLOR_OPTION_ITEM.NO_COLOR");

            if ("COLOR_OPTION_ITEM.MORE_COLORS".equals(moreColorsLabel)) {
                this.moreColorsLabel = ParameterSet.getDefault().getString("COLOR_OPTION_ITEM.MORE_COLORS");
            }

            if ("COLOR_OPTION_ITEM.NO_COLOR".equals(noColorLabel)) {
                this.noColorLabel = ParameterSet.getDefault().getString("COLOR_OPTION_ITEM.NO_COLOR");
            }
        } else {
			// With no resources, both labels come straight from the ParameterSet defaults.
			this.moreColorsLabel = ParameterSet.getDefault().getString("COLOR_OPTION_ITEM.MORE_COLORS");
			this.noColorLabel = ParameterSet.getDefault().getString("COLOR_OPTION_ITEM.NO_COLOR");
        }

        // Must run after the labels are set, because the menu entries are built from them.
        buildMenu(parent, resources);
    }

    private void buildMenu(JComponent parent, Resources resources) {
		ColorPickerAction defaultAction = new ColorPickerAction(this, moreColorsLabel, resources, parent);
        PopupSelectionListener _ColorAction = new PopupSelectionListener(this);

        menu = new JPopupMenu();

        // Entries always appear in this order: no-colour, palette, recent, more colours. Each of
        // the first three sections is followed by a separator when it is shown.
        if (colorItem.isNoColorEntryShown()) {
            menu.add(new NoColorMenuItem(this, noColorLabel));
            menu.addSeparator();
        }

        if (colorItem.isPaletteShown()) {
            SwatchMenuItem smi = new SwatchMenuItem(noneSwatch, 8, ColorItem.getSwatchWidth(colorItem), ColorItem.getSwatchHeight(colorItem));
            // Both swatch items report to the same selection listener built on this popup.
            smi.addSelectionListener(_ColorAction);
            menu.add(smi);
            menu.addSeparator();
        }

        if (colorItem.isRecentColorsShown()) {
            SwatchMenuItem smi = new SwatchMenuItem(defaultSwatch, 8, ColorItem.getSwatchWidth(colorItem), ColorItem.getSwatchHeight(colorItem));
            smi.addSelectionListener(_ColorAction);
            menu.add(smi);
            menu.addSeparator();
        }

        if (colorItem.isMoreColorsEntryShown()) {
            menu.add(defaultAction);
        }
        
        menu.addPopupMenuListener(new PopupMenuAdapter(this));
    }

    public void onOpen() {
        state = 1;
        // Each registered listener gets cancelEdit when the popup opens.
        notifyAbandoned();
    }

    public void onSelect(Object color) {
        // A null colour is not recorded as recent but still reaches the listeners. A value that is
        // not a Color throws ClassCastException before the state changes.
        addRecentColor((Color) color);
        state = 2;
        notifyValueChosen(color);
    }

    private void notifyValueChosen(Object color) {
        if (!listeners.isEmpty()) {
            // Copying the list into an array before the loop lets a listener add listeners during
            // notification without breaking the iteration.
            ColorPopupListener[] list = new ColorPopupListener[listeners.size()];

            listeners.toArray(list);

            for (int i = 0; i < list.length; i++) {
                list[i].applyValue(menu, color);
            }
        }
    }

    private void notifyAbandoned() {
        if (!listeners.isEmpty()) {
            ColorPopupListener[] list = new ColorPopupListener[listeners.size()];

            listeners.toArray(list);

            for (int i = 0; i < list.length; i++) {
                list[i].cancelEdit();
            }
        }
    }

    public void addListener(ColorPopupListener l) {
        listeners.add(l);
    }

    public JPopupMenu getMenu() {
        return menu;
    }

    public void setSelectedColor(Color c) {
        selectedColor = c;
    }

    static void addRecentColor(Color color) {
        // Null is ignored. Any other colour goes into the shared recent swatch, which every popup
        // uses.
        if (color != null) {
            defaultSwatch.addColor(color);
        }
    }

    /**
     * Provides the default colors of the palette.
     *
     * @return A collection of default colors for the palette
     */
    static Collection defaultColors() {
        // Forty colours, written in five groups of eight.
        Collection collection = new ArrayList();

        collection.add(Color.black);
        collection.add(new Color(153, 51, 0));
        collection.add(new Color(51, 51, 0));
        collection.add(new Color(0, 51, 0));
        collection.add(new Color(0, 51, 102));
        collection.add(new Color(0, 0, 128));
        collection.add(new Color(51, 51, 153));
        collection.add(new Color(51, 51, 51));

        collection.add(new Color(128, 0, 0));
        collection.add(new Color(255, 102, 0));
        collection.add(new Color(128, 128, 0));
        collection.add(new Color(0, 128, 0));
        collection.add(new Color(0, 128, 128));
        collection.add(Color.blue);
        collection.add(new Color(102, 102, 153));
        collection.add(new Color(128, 128, 128));

        collection.add(Color.red);
        collection.add(new Color(255, 153, 0));
        collection.add(new Color(153, 204, 0));
        collection.add(new Color(51, 153, 102));
        collection.add(new Color(51, 204, 204));
        collection.add(new Color(51, 102, 255));
        collection.add(new Color(128, 0, 128));
        collection.add(new Color(153, 153, 153));

        collection.add(new Color(255, 0, 255));
        collection.add(new Color(255, 204, 0));
        collection.add(new Color(255, 255, 0));
        collection.add(Color.green);
        collection.add(new Color(0, 255, 255));
        collection.add(new Color(0, 204, 255));
        collection.add(new Color(153, 51, 102));
        collection.add(new Color(192, 192, 192));

        collection.add(new Color(255, 153, 204));
        collection.add(new Color(255, 204, 153));
        collection.add(new Color(255, 255, 153));
        collection.add(new Color(204, 255, 204));
        collection.add(new Color(204, 255, 255));
        collection.add(new Color(153, 204, 255));
        collection.add(new Color(204, 153, 255));
        collection.add(Color.white);

        return collection;
    }

    /**
     * These static accessors give package helpers access to private state without public getters.
     */
    static Color getSelectedColor(ColorPopupMenu menu) {
        return menu.selectedColor;
    }

    static ColorItem getColorItem(ColorPopupMenu menu) {
        return menu.colorItem;
    }

    static int getState(ColorPopupMenu menu) {
        return menu.state;
    }

    static int setState(ColorPopupMenu menu, int newState) {
        // Returns the new state, the same value as the assignment expression.
        return (menu.state = newState);
    }
}
