package app.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The option handler: a named set of option items in sections. Items are added to the current
 * section, the one named by the last addGroup, or to an unnamed section before the first. Items are
 * read and written by their names. Editors made for the handler are registered with it, and its
 * binding listeners, such as the enable rules of a ParameterRules, bind their item editors.
 */
public class ParameterSet {

    private static Resources defaultResources;

    /**
     * The width an editor of the handler gets at least.
     */
    int minimumWidth;

    private final String name;
    private final List groups = new ArrayList();
    private GroupItem current;
    /**
     * LinkedHashMap keeps the order of adding, which getItems and exportTo follow. A second item
     * with a used name replaces the first here, but both stay in their sections.
     */
    private final Map items = new LinkedHashMap();
    private final Map parameters = new HashMap();
    private final ObserverRegistry editors = new ObserverRegistry(this);
    private final List bindings = new ArrayList();

    public ParameterSet(String name) {
        this.name = name;
    }

    /**
     * The texts of the editors that have no resources of their own: the bundle app.editor.Editor
     * of the default locale.
     */
    public static synchronized Resources getDefault() {
        // Built once and shared by every handler. The method is synchronized so that two threads
        // cannot build two copies.
        if (defaultResources == null) {
            LocalizedResources resources = new LocalizedResources();
            resources.setAutoReload(false);
            resources.addBaseName("app.editor.Editor");
            defaultResources = resources;
        }
        return defaultResources;
    }

    public String getName() {
        return name;
    }

    /**
     * The prefix of the keys under which exportTo writes the values.
     */
    public String getPrefix() {
        return name;
    }

    public Resources getResources() {
        return getDefault();
    }

    /**
     * Starts a section; the items added next go into it.
     */
    public GroupItem addGroup(String groupName) {
        current = new GroupItem(groupName);
        groups.add(current);
        return current;
    }

    /**
     * Adds an item to the current section; its context, and so the first part of its resource
     * key, is the handler's name.
     */
    public OptionItem add(OptionItem item) {
        // Items added before any addGroup go into an unnamed section.
        if (current == null) {
            addGroup("");
        }
        current.add(item);
        // The context set here makes the handler's name the first part of the item's resource key.
        item.setProperty(OptionItem.contextKey, name);
        items.put(item.getLabel(), item);
        return item;
    }

    public BoolItem addBool(String itemName, boolean value) {
        return (BoolItem) add(new BoolItem(itemName, value));
    }

    public IntItem addInt(String itemName, int value) {
        return (IntItem) add(new IntItem(itemName, value));
    }

    public IntItem addInt(String itemName, int value, int min, int max) {
        return (IntItem) add(new IntItem(itemName, value, min, max));
    }

    public DoubleItem addDouble(String itemName, double value) {
        return (DoubleItem) add(new DoubleItem(itemName, value));
    }

    public DoubleItem addDouble(String itemName, double value, double min, double max) {
        return (DoubleItem) add(new DoubleItem(itemName, value, min, max));
    }

    public StringOptionItem addString(String itemName, String value) {
        return (StringOptionItem) add(new StringOptionItem(itemName, value));
    }

    /**
     * Adds an item whose value is one of the values, at first the one at the index.
     */
    public EditorProperty addEnum(String itemName, Object[] values, int index) {
        return (EditorProperty) add(new EditorProperty(itemName, values, index));
    }

    /**
     * @throws IllegalArgumentException if the handler has no item of that name
     */
    public OptionItem getItem(String itemName) {
        OptionItem item = (OptionItem) items.get(itemName);
        if (item == null) {
            // Fails at once for an unknown name instead of returning null.
            throw new IllegalArgumentException("no option " + itemName + " in " + name);
        }
        return item;
    }

    public Object getValue(String itemName) {
        return getItem(itemName).getValue();
    }

    public boolean getBool(String itemName) {
        return BoolUtil.toBoolean(getValue(itemName));
    }

    public int getInt(String itemName) {
        // Throws ClassCastException if the value is not a Number, and NullPointerException if it
        // is null.
        return ((Number) getValue(itemName)).intValue();
    }

    public double getDouble(String itemName) {
        return ((Number) getValue(itemName)).doubleValue();
    }

    public float getFloat(String itemName) {
        return ((Number) getValue(itemName)).floatValue();
    }

    /**
     * Returns the value as text; an enum item gives the text of its chosen value.
     */
    public String getString(String itemName) {
        Object value = getValue(itemName);
        return value != null ? value.toString() : null;
    }

    /**
     * Returns the handler's items in the order they were added.
     */
    static List getItems(ParameterSet parameters) {
        // A copy, so callers can change it without touching the handler.
        return new ArrayList(parameters.items.values());
    }

    public int getGroupCount() {
        return groups.size();
    }

    public GroupItem getGroup(int index) {
        return (GroupItem) groups.get(index);
    }

    /**
     * Returns a setting of the handler's editors, such as the alignment of a property sheet.
     */
    public Object getParameter(String key) {
        return parameters.get(key);
    }

    public void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    /**
     * Writes the values as text under the prefix: the value of item "width" of handler "image"
     * becomes "image.width". Values without a text form are left out.
     */
    public void exportTo(PropertyStore store) {
        Map tree = new LinkedHashMap();
        for (Iterator it = items.values().iterator(); it.hasNext();) {
            OptionItem item = (OptionItem) it.next();
            String text = item.toDisplayString();
            // A null text means the value has no text form, so the item is left out rather than
            // stored as null.
            if (text != null) {
                tree.put(item.getLabel(), text);
            }
        }
        // The whole map is stored in one call under the prefix.
        store.storeSubtree(getPrefix(), tree);
    }

    /**
     * Registers an editor made for the handler and lets the binding listeners bind its item
     * editors.
     */
    public Node2 register(Node2 editor) {
        // Registered first, then bound by each listener in the order the listeners were added.
        editors.register(editor);
        for (int i = 0; i < bindings.size(); i++) {
            bind((BindingListener) bindings.get(i), editor);
        }
        return editor;
    }

    public void unregister(Node2 editor) {
        editors.unregister(editor);
    }

    /**
     * Adds a binding listener; the editors registered already are bound at once.
     */
    void addBindingListener(final BindingListener listener) {
        // Added before existing editors are bound, so register also binds every editor that comes
        // later.
        bindings.add(listener);
        editors.forEachItem(new NodeVisitor() {
            public void visit(Node2 node) {
                bind(listener, node);
            }
        });
    }

    private static void bind(BindingListener listener, Node2 editor) {
        // Each binding gets fresh collections, so one listener's lookup is never seen by the next.
        Map lookup = new HashMap();
        List found = new ArrayList();
        // The order is bindNode, then bindEditor for each item editor in tree order, then
        // finishBinding. ParameterRules needs lookup set before finishBinding.
        collect(editor, found, lookup);
        listener.bindNode(editor, lookup);
        for (int i = 0; i < found.size(); i++) {
            listener.bindEditor((Editable) found.get(i));
        }
        listener.finishBinding();
    }

    private static void collect(Node2 node, List found, Map lookup) {
        if (node instanceof Editable) {
            found.add(node);
            // Keyed by item: if two editors edit the same item, the later one wins in lookup, but
            // both are in found.
            lookup.put(((Editable) node).getItem(), node);
        }
        // A node may be both an item editor and a container. Its members are collected after it,
        // depth first.
        if (node instanceof NodeContainer) {
            NodeContainer container = (NodeContainer) node;
            for (int i = 0; i < container.getChildCount(); i++) {
                collect(container.getChild(i), found, lookup);
            }
        }
    }
}
