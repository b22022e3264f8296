/*
 * Builds the editor for a parameter set whose members are option groups. Each member is stamped
 * with the set's name as its context, and an editor is created for it through the factory and
 * registered with this composite. A single member with an empty label is shown directly with a
 * padded border; any other member count puts each member's editor in its own titled tab. Editable
 * and enabled changes go through the shared composite helpers.
 */
package app.editor;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * An editor that hosts the editors of a group's members, in tabs when there is
 * more than one.
 *
 */
class TabbedEditorPanel extends CompositeEditor {
    private JComponent editorComponent;

    TabbedEditorPanel(ParameterSet r, DefaultEditorFactory f) {
        super(r.getGroupCount());
        String parentName = r.getName();
        int memberCount = r.getGroupCount();
        for (int i = 0; i < memberCount; i++) {
            OptionItem ig = r.getGroup(i);
            // The context is set before buildEditor runs, so each member already carries it when
            // the factory receives it.
            ig.setProperty(OptionItem.contextKey, parentName);
        }

        editorComponent = buildEditor(r, f);
        // Stores this editor on the component, so the editor can be looked up from the component
        // alone.
        editorComponent.putClientProperty("ProxyEditor.editor", this);
    }
    public JComponent getComponent() {
        return editorComponent;
    }
    void setEditable(boolean value) {
        applyEditable(value, this);
    }
    void setEnabledState(boolean value) {
        applyEnabled(value, this);
    }
    // Returns the editor of a single unnamed member, or a tabbed pane containing
    // editors for all the members.
    private JComponent buildEditor(ParameterSet r,
                                   DefaultEditorFactory f) {
        int memberCount = r.getGroupCount();

        // A set with no members falls through to the tabbed branch and yields an empty tabbed
        // pane.
        if ((memberCount == 1) && (r.getGroup(0).getLabel().length() == 0)) {
            Node2 ge = f.createEditor(r.getGroup(0));
            addEditor(ge);
            JComponent c = ge.getComponent();
            Dimension d = c.getPreferredSize();
            // Widens an editor narrower than the set's minimum width and keeps its preferred
            // height; wider editors are left as they are.
            if (d.width < r.minimumWidth) {
                d.width = r.minimumWidth;
                c.setPreferredSize(d);
            }
            c.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            return c;
        } else {
            Resources registry = f.getRegistry();
            JTabbedPane tp = new JTabbedPane();
            tp.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            for (int i = 0; i < memberCount; i++) {
                OptionItem ig = r.getGroup(i);
                Node2 ge = f.createEditor(ig);
                addEditor(ge);

                JComponent c = ge.getComponent();
                Dimension d = c.getPreferredSize();
                if (d.width < r.minimumWidth) {
                    d.width = r.minimumWidth;
                    c.setPreferredSize(d);
                }
                // Tab titles are resolved by BoolUtil.titleFor against the factory's registry.
                String name = BoolUtil.titleFor(ig, registry);
                tp.add(name, c);
            }
            return tp;
        }
    }
}
