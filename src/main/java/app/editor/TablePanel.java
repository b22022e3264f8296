/*
 * Shows a ParameterSet as a three-column table, optionally beside an HTML pane for help text. The
 * first column holds fixed-width icons, the second is drawn by a ValueRenderer, and the third has
 * per-option renderers and editors. Construction builds the row tree from the set's groups, then
 * builds the table and its surrounding layout and applies colours. reload tears this down and
 * rebuilds it for another set: it detaches the old item listeners, re-registers renderers and
 * editors, and moves this panel's registration from the old set to the new one. Colours come from
 * a StyleSet in the options map, else in the set's parameters, else the look-and-feel defaults.
 */
package app.editor;

import app.table.ConstantTable2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

class TablePanel extends CompositeEditor {
    private static final Icon expandIcon;
    private static final Icon collapseIcon;
    private static final String nameKey;
    private static final String groupKey;
    private static final String defaultKey;
    /**
     * Placeholder shown when there is no help text: twenty non-breaking spaces and two line
     * breaks, so the empty pane still lays out with some width and height.
     */
    private static final String emptyHtml;
    private JTable table;
    private JEditorPane editorPane;
    private JComponent root;
    /**
     * The set the rows currently come from; reload reads it to unregister this panel before
     * replacing it.
     */
    private ParameterSet model;
    private ValueRenderer renderer;
    private TypeAwareCellRenderer valueRenderer;
    private CellEditorController valueEditor;
    /**
     * Built over this panel; reload calls fireTableDataChanged on it after rebuilding the rows.
     */
    private ParameterTableModel tableModel;
    /**
     * Field initialisers run before the constructor body, so these defaults already exist when
     * createTable and applyStyles read them.
     */
    private final StyleSet defaultStyles = createDefaultStyles();
    private static final long decryptKey;

    static {
        decryptKey = ConstantTable2.merge(-6179219214800726914L,7494906352928113713L,null).advance(173204786879094L);
        expandIcon = UIColors.getExpandIcon();
        collapseIcon = UIColors.getCollapseIcon();
        nameKey = OptionItem.contextKey;
        groupKey = ButtonFactory.GROUP_KEY;
        defaultKey = ButtonFactory.DEFAULT_KEY;
        emptyHtml = "<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<br><br></html>";
    }

    TablePanel(ParameterSet parameterModel, ButtonFactory optionModel) {
        this(parameterModel, optionModel, (Map)null);
    }

    /**
     * Rows are built before the table so that the table model, built over this panel, sees them;
     * model is assigned last, so getModel returns null until construction finishes.
     */
    TablePanel(ParameterSet parameterModel, ButtonFactory optionModel, Map options) {
        this.buildRows(parameterModel);
        this.createComponent(parameterModel, optionModel, options);
        this.model = parameterModel;
    }

    public Dimension getPanelSize() {
        return this.root.getPreferredSize();
    }

    public void setPanelSize(Dimension size) {
        this.root.setPreferredSize(size);
    }

    public JComponent getComponent() {
        return this.root;
    }

    ParameterSet getModel() {
        return this.model;
    }

    /**
     * The overrides are the options map last passed at construction or to reload.
     */
    Map getValues() {
        return this.valueEditor.getOverrides();
    }

    /**
     * Rebinds the panel to a new parameter set. OptionItem listeners are removed before rows are
     * cleared, so old items stop updating discarded rows. The old model is detached before
     * this.model is replaced.
     */
    void reload(ParameterSet parameterModel, Map options, ButtonFactory optionModel) {
        // The walk uses this list as a stack instead of recursion: each container's children are
        // scanned, and nested containers are pushed for a later pass.
        ArrayList list = new ArrayList();
        list.add(this);

        // detach every option listener in the node tree from its owning item
        while(!list.isEmpty()) {
            NodeContainer parent = (NodeContainer)list.remove(list.size() - 1);

            if (parent.getChildCount() > 0) {
                Iterator it = parent.childIterator();

                while(it.hasNext()) {
                    Object item = it.next();
                    if (item instanceof Editable) {
                        Editable listener = (Editable)item;
                        listener.getItem().removeItemListener(listener);
                    }

                    if (item instanceof NodeContainer) {
                        list.add(item);
                    }
                }
            }
        }

        // Clearing rows must follow the listener removal, because the walk finds the listeners
        // through these rows; unregister still acts on the old this.model, which is replaced only
        // at the end.
        this.clearRows();
        this.model.unregister(this);
        this.buildRows(parameterModel);
        this.renderer.setSource(optionModel.getRegistry());
        this.valueEditor.setOverrides(options);
        // Old option renderers and editors are dropped before populateValues registers those of
        // the new set.
        this.refreshValues();
        this.populateValues(parameterModel, optionModel);
        this.applyStyles(parameterModel, options);
        // The table is told its data changed only after the rows, renderers, editors and colours
        // are in place.
        this.tableModel.fireTableDataChanged();
        parameterModel.register(this);
        this.model = parameterModel;
    }

    /**
     * cancelCellEditing discards any edit in progress rather than committing it.
     */
    void stopEditing() {
        if (this.table.isEditing()) {
            this.table.getCellEditor().cancelCellEditing();
        }

    }

    void applyEditable(boolean state) {
        applyEditable(state, this);
    }

    void applyVisible(boolean state) {
        applyVisible(state, this);
    }

    /**
     * Base colours come from look-and-feel keys with fixed fallbacks, and each TableEditor key
     * falls back to one of them; for example, if "TableEditor.table.gridColor" is unset, the grid
     * uses "Panel.background", or Color.gray if that is unset too.
     */
    private StyleSet createDefaultStyles() {
        long key = decryptKey ^ 0x4b90795d5587L;
        Color gray = UIColors.getColor("Panel.background", Color.gray);
        Color tablebg = UIColors.getColor("Table.background", Color.white);
        Color tablefg = UIColors.getColor("Table.foreground", Color.black);
        Color selbg = UIColors.getColor("Table.selectionBackground", new Color(204, 204, 255));
        Color selfg = UIColors.getColor("Table.selectionForeground", Color.black);
        StyleSet temp = ButtonFactory.createStyles();
        temp.infoBackground = UIColors.getColor("TableEditor.info.background", tablebg);
        temp.infoForeground = UIColors.getColor("TableEditor.info.foreground", tablefg);
        temp.infoSelectionBackground = UIColors.getColor("TableEditor.info.selectionBackground", selbg);
        temp.infoSelectionForeground = UIColors.getColor("TableEditor.info.selectionForeground", selfg);
        temp.tableBackground = UIColors.getColor("TableEditor.table.background", tablebg);
        temp.tableForeground = UIColors.getColor("TableEditor.table.foreground", tablefg);
        temp.tableSelectionBackground = UIColors.getColor("TableEditor.table.selectionBackground", selbg);
        temp.tableSelectionForeground = UIColors.getColor("TableEditor.table.selectionForeground", selfg);
        temp.gridColor = UIColors.getColor("TableEditor.table.gridColor", gray);
        temp.viewportBackground = UIColors.getColor("TableEditor.table.viewportBackground", gray);
        return temp;
    }

    /**
     * When the set has exactly one group and its label is empty, each option gets a PropertyModel
     * row directly under the panel; otherwise each group becomes a TreeItem row with its options'
     * bindings beneath it. Each binding also listens to its item, which reload later undoes.
     */
    private void buildRows(ParameterSet parameterModel) {
		boolean flowFlag = OptionItem.loopGuard;
        int count = parameterModel.getGroupCount();
        // a single unnamed group is shown flat, without a group row
        if (count == 1 && parameterModel.getGroup(0).getLabel().length() == 0) {
            GroupItem grp = parameterModel.getGroup(0);
            int size = grp.size();
            int i = 0;

            do {
                if (i >= size) {
                    return;
                }
                OptionItem item = grp.getOption(i);
                PropertyModel binding = PropertyModel.createHolder(item);
                this.addEditor(binding);
                item.addItemListener(binding);
                ++i;
            } while (!flowFlag);
        }

        for(int i = 0; i < count; ++i) {
            GroupItem grp = parameterModel.getGroup(i);
            TreeItem row = new TreeItem(grp);
            this.addEditor(row);
            int k = 0;

            for(int m = grp.size(); k < m; ++k) {
                OptionItem item = grp.getOption(k);
                PropertyModel binding = PropertyModel.createHolder(item);
                row.addEditor(binding);
                item.addItemListener(binding);
                if (flowFlag) {
                    break;
                }

                if (!flowFlag) {
                    continue;
                }
            }

            if (flowFlag) {
                break;
            }
        }

    }

    /**
     * The alignment is taken from the options map, else from the set's parameters, else RIGHT, and
     * a value that is not a CellAlignment is skipped at each step. With OptionItem.loopGuard
     * false, NONE puts the table alone in the panel. CENTER and LEFT put the help pane first with
     * resize weight 0; any other value puts the table first with weight 1. Either way, extra space
     * goes to the table.
     */
    private JComponent createComponent(ParameterSet parameterModel, ButtonFactory optionModel, Map options) {
        long key = decryptKey ^ 0x2f69c3c6d990L;
		boolean flowFlag = OptionItem.loopGuard;
        this.table = this.createTable(parameterModel, optionModel, options);
        JScrollPane tablepane = new JScrollPane(this.table);
        Object layout = null;
        if (options != null) {
            layout = options.get(ButtonFactory.ALIGNMENT_KEY);
        }

        if (!(layout instanceof CellAlignment)) {
            layout = parameterModel.getParameter(ButtonFactory.ALIGNMENT_KEY);
        }

        if (!(layout instanceof CellAlignment)) {
            layout = CellAlignment.RIGHT;
        }

        this.root = new JPanel(new BorderLayout());
        if (CellAlignment.NONE == layout) {
            this.root.add(tablepane, "Center");
            if (!flowFlag) {
                this.applyStyles(parameterModel, options);
                return this.root;
            }
        }

        // The help pane exists only when the alignment is not NONE; otherwise editorPane stays
        // null, which setHelpText and applyStyles check before using it.
        this.editorPane = new JEditorPane("text/html", emptyHtml);
        this.editorPane.setEditable(false);
        // CENTER and FILL give 1, JSplitPane.HORIZONTAL_SPLIT, placing the panes side by side;
        // every other alignment gives 0, VERTICAL_SPLIT, stacking them. The default RIGHT
        // therefore stacks the table above the help pane.
        int orient = CellAlignment.CENTER != layout && CellAlignment.FILL != layout ? 0 : 1;
        JSplitPane pane;
        if (CellAlignment.CENTER == layout || CellAlignment.LEFT == layout) {
            pane = new JSplitPane(orient, new JScrollPane(this.editorPane), tablepane);
            pane.setResizeWeight(0.0D);
            if (!flowFlag) {
                pane.setOneTouchExpandable(true);
                this.root.add(pane, "Center");
                this.applyStyles(parameterModel, options);
                return this.root;
            }
        }

        pane = new JSplitPane(orient, tablepane, new JScrollPane(this.editorPane));
        pane.setResizeWeight(1.0D);
        pane.setOneTouchExpandable(true);
        this.root.add(pane, "Center");
        this.applyStyles(parameterModel, options);
        return this.root;
    }

    /**
     * The label renderer's flag comes from ALTERNATE_ROWS_KEY in the options, else in the
     * parameters; only Boolean.TRUE turns it on, so a missing or non-Boolean value leaves it off.
     */
    private JTable createTable(ParameterSet parameterModel, ButtonFactory optionModel, Map options) {
        long key = decryptKey ^ 0x4fc766bfb801L;
        Object show = null;
        if (options != null) {
            show = options.get(ButtonFactory.ALTERNATE_ROWS_KEY);
        }

        if (!(show instanceof Boolean)) {
            show = parameterModel.getParameter(ButtonFactory.ALTERNATE_ROWS_KEY);
        }

        this.tableModel = new ParameterTableModel(this);
        this.valueRenderer = new TypeAwareCellRenderer(this.defaultStyles.gridColor);
        this.valueEditor = new CellEditorController(options);
        this.renderer = new ValueRenderer(optionModel.getRegistry(), Boolean.TRUE.equals(show));
        JTable tbl = new ExpandableTable(this.tableModel);
        tbl.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
        this.addListener("ItemEditor.fontName", new TableRepaintListener(tbl));
        this.populateValues(parameterModel, optionModel);
        // The first column is fixed to the larger of the expand icon's width plus two and the row
        // height; a 16-pixel icon with 18-pixel rows gives 18.
        int size = Math.max(expandIcon.getIconWidth() + 2, tbl.getRowHeight());
        TableColumnModel cm = tbl.getColumnModel();
        TableColumn column = cm.getColumn(0);
        column.setMinWidth(size);
        column.setPreferredWidth(size);
        column.setMaxWidth(size);
        column.setResizable(false);
        column.setCellRenderer(new IconCellRenderer(this.defaultStyles.gridColor));
        cm.getColumn(1).setCellRenderer(this.renderer);
        column = cm.getColumn(2);
        column.setCellRenderer(this.valueRenderer);
        column.setCellEditor(this.valueEditor);
        return tbl;
    }

    private void refreshValues() {
        this.valueRenderer.clearRenderers();
        this.valueEditor.clearEditors();
    }

    /**
     * Asks optionModel for each option's renderer and editor and stores them in the value column's
     * renderer and editor, keyed by the option.
     */
    private void populateValues(ParameterSet parameterModel, ButtonFactory optionModel) {
		boolean flowFlag = OptionItem.loopGuard;
        int i = 0;

        for(int n = parameterModel.getGroupCount(); i < n; ++i) {
            GroupItem group = parameterModel.getGroup(i);
            int j = 0;

            for(int m = group.size(); j < m; ++j) {
                OptionItem o = group.getOption(j);
                this.valueRenderer.setRenderer(o, optionModel.getRenderer(o));
                this.valueEditor.registerEditor(o, optionModel.getEditor(o));
                if (flowFlag) {
                    break;
                }

                if (!flowFlag) {
                    continue;
                }
            }

            if (flowFlag) {
                break;
            }
        }

    }

    /**
     * With OptionItem.loopGuard false: nothing happens without a help pane, null or empty text
     * shows the placeholder, and text Swing recognises as HTML is shown as is. Other text is
     * wrapped in html tags, so "Size in px" becomes "<html>Size in px</html>". The caret is reset
     * to 0 so the pane shows the start of the text.
     */
    private void setHelpText(String text) {
        long key = decryptKey ^ 0x441cee728430L;
		boolean flowFlag = OptionItem.loopGuard;
        if (this.editorPane != null) {
            if (text != null && text.length() > 0) {
                if (BasicHTML.isHTMLString(text)) {
                    this.editorPane.setText(text);
                    if (!flowFlag) {
                        this.editorPane.setCaretPosition(0);
                        return;
                    }
                }

				this.editorPane.setText("<html>" + text + "</html>");

                if (flowFlag) {
                    this.editorPane.setText(emptyHtml);
                }
            } else {
                this.editorPane.setText(emptyHtml);
            }

            this.editorPane.setCaretPosition(0);
        }

    }

    /**
     * A non-empty context property prefixes the label with a dot: context "render" and label
     * "Width" give "render.Width", while a null or empty context gives just "Width".
     */
    private static String qualifiedName(OptionItem o) {
        String ctx = (String)o.getProperty(nameKey);
        return ctx != null && ctx.length() > 0 ? ctx + "." + o.getLabel() : o.getLabel();
    }

    /**
     * Each colour falls back on its own, so a StyleSet with only tableBackground set still gets
     * default values for every other colour.
     */
    private void applyStyles(ParameterSet parameterModel, Map options) {
        long key = decryptKey ^ 0x83fe4879758L;
		boolean flowFlag = OptionItem.loopGuard;
        String styleKey = ButtonFactory.STYLES_KEY;
        Object styles = null;
        if (options != null) {
            styles = options.get(styleKey);
        }

        if (!(styles instanceof StyleSet)) {
            styles = parameterModel.getParameter(styleKey);
        }

        StyleSet use = styles instanceof StyleSet ? (StyleSet)styles : this.defaultStyles;
        Color value = use.tableBackground != null ? use.tableBackground : this.defaultStyles.tableBackground;
        this.table.setBackground(value);
        value = use.tableForeground != null ? use.tableForeground : this.defaultStyles.tableForeground;
        this.table.setForeground(value);
        value = use.tableSelectionBackground != null ? use.tableSelectionBackground : this.defaultStyles.tableSelectionBackground;
        this.table.setSelectionBackground(value);
        value = use.tableSelectionForeground != null ? use.tableSelectionForeground : this.defaultStyles.tableSelectionForeground;
        this.table.setSelectionForeground(value);
        value = use.gridColor != null ? use.gridColor : this.defaultStyles.gridColor;
        this.table.setGridColor(value);
        value = use.viewportBackground != null ? use.viewportBackground : this.defaultStyles.viewportBackground;

        Container parent;
        // Inside a JScrollPane the table's parent is the viewport, so the viewport takes
        // viewportBackground.
        while((parent = this.table.getParent()) != null) {
            if (parent instanceof JViewport) {
                parent.setBackground(value);
                if (!flowFlag) {
                    break;
                }
            }

            if (parent instanceof JScrollPane) {
                ((JScrollPane)parent).getViewport().setBackground(value);
                if (!flowFlag) {
                    break;
                }
            }
        }

        if (this.editorPane != null) {
            value = use.infoBackground != null ? use.infoBackground : this.defaultStyles.infoBackground;
            this.editorPane.setBackground(value);
            value = use.infoForeground != null ? use.infoForeground : this.defaultStyles.infoForeground;
            this.editorPane.setForeground(value);
            // The HTML body style is updated as well, because text in an HTML document is coloured
            // by the style sheet rather than by the component's foreground.
            StyleSheet css = ((HTMLEditorKit)this.editorPane.getEditorKit()).getStyleSheet();
            Style style = css.getStyle("body");
            StyleConstants.setForeground(style, value);
            value = use.infoSelectionBackground != null ? use.infoSelectionBackground : this.defaultStyles.infoSelectionBackground;
            this.editorPane.setSelectionColor(value);
            Color col = use.infoSelectionForeground != null ? use.infoSelectionForeground : this.defaultStyles.infoSelectionForeground;
            this.editorPane.setSelectedTextColor(col);
        }

    }

    /**
     * These static accessors give other classes in the package access to this panel's private
     * state and constants.
     */
    static JTable getTable(TablePanel tp) {
        return tp.table;
    }

    static void setHelpTextOf(TablePanel tp, String text) {
        tp.setHelpText(text);
    }

    static ParameterTableModel getTableModelOf(TablePanel tp) {
        return tp.tableModel;
    }

    static String qualifiedNameOf(OptionItem i) {
        return qualifiedName(i);
    }

    static String getDefaultKey() {
        return defaultKey;
    }

    static String getGroupKey() {
        return groupKey;
    }

    static Icon getExpandIcon() {
        return collapseIcon;
    }

    static Icon getCollapseIcon() {
        return expandIcon;
    }
}
