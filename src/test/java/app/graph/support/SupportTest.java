package app.graph.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.treemap.Graph2;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;

public class SupportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void globalPropertiesAreSavedToAFileAndReadBack() throws Exception {
        // GlobalProperties is a shared singleton, so the finally block removes every key this test
        // sets, and the listener too, so later tests don't see them.
        GlobalProperties props = GlobalProperties.getInstance();
        final List changed = new ArrayList();
        PropertyChangeListener listener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                changed.add(evt.getPropertyName() + "=" + evt.getNewValue());
            }
        };
        props.addChangeListener(listener);
        // A one-element array lets the anonymous Item both read and change the count the test
        // checks.
        final int[] count = {7};
        props.registerHandler("grid.count", new Item() {
            public void read(Object key, GlobalProperties p, Converter c) {
                count[0] = ((Integer) p.getValue((String) key, Integer.class)).intValue();
            }

            public void write(Object key, GlobalProperties p, Converter c) {
                p.setInt((String) key, count[0]);
            }
        });
        try {
            props.put("grid.color", Color.red);
            props.setBoolean("grid.flag", true);
            // Each registered handler writes its value here, so 7 is put under grid.count and the
            // listener records it as a change.
            props.notifyAllWrite();
            assertTrue(changed.contains("grid.count=7"));
            // The profile directory does not exist yet, and the test expects loadProfile to leave
            // the file in place.
            File file = new File(folder.getRoot(), "profile/settings.properties");
            props.setFile(file);
            props.loadProfile();
            assertTrue(file.isFile());

            // All three values are changed in memory so that only the load from the file can bring
            // back red, true and 7.
            props.remove("grid.color");
            props.put("grid.flag", null);
            props.setInt("grid.count", 1);
            assertNull(props.getValue("grid.color", Color.class));
            props.load(file.toURI().toURL());
            assertEquals(Color.red, props.getValue("grid.color", Color.class));
            assertEquals(Boolean.TRUE, props.getValue("grid.flag", boolean.class));
            // The count is cleared so that the 7 seen afterwards must come from the loaded
            // properties through read.
            count[0] = 0;
            props.notifyRead("grid.count");
            assertEquals(7, count[0]);
        } finally {
            props.removeChangeListener(listener);
            props.remove("grid.color");
            props.remove("grid.flag");
            props.remove("grid.count");
        }
    }

    @Test
    public void classStringSerializerUsesTheStringConstructor() {
        Converter serializer = new ClassStringSerializer(BigDecimal.class);
        assertEquals(new BigDecimal("1.25"), serializer.parse("1.25", BigDecimal.class));
        assertEquals("2.5", serializer.format(new BigDecimal("2.5"), BigDecimal.class));
        // NumberFormatException extends IllegalArgumentException, so this catch also covers the
        // exception the BigDecimal constructor throws.
        try {
            serializer.parse("not a number", BigDecimal.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void intDataMapForgetsItsValuesWhenTheDefaultChanges() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createNode();
        GraphNode b = graph.createNode();
        // The map starts with -1 as its default. Values are held as ints, so the Double 3.9 below
        // is read back as 3.
        IntDataMap map = new IntDataMap(graph.createNodeMap(), -1);
        map.setInt(a, 5);
        map.setObject(b, new Double(3.9));
        assertEquals(5, map.getInt(a));
        assertEquals(3.0, map.getDouble(b), 0.0);
        assertEquals(new Integer(5), map.get(a));
        // Changing the default drops every stored value. Both a's 5 and b's 3 then read as the new
        // default 0, while later writes are kept.
        map.setDefault(0);
        assertEquals(0, map.getInt(a));
        assertEquals(new Integer(0), map.get(b));
        map.setInt(a, 2);
        assertEquals(2, map.getInt(a));
    }

    @Test
    public void delegatingFactoryCallsItsHooksAroundTheCopy() {
        final List calls = new ArrayList();
        Graph2 source = new Graph2();
        GraphNode a = source.createNode();
        GraphNode b = source.createNode();
        source.createEdge(a, b);
        // The copy runs inside this constructor, so every hook has fired before the assertions
        // run.
        Graph2 copy = new Graph2(source, source.nodes()) {
            protected GraphFactory createEditorFactory() {
                return new DelegatingFactory(super.createEditorFactory()) {
                    protected void onBeforeCreate(Graph2 s, Graph2 t) {
                        calls.add("before");
                    }

                    protected void onNodeCreated(GraphNode s, GraphNode t) {
                        calls.add("node " + s.index());
                    }

                    protected void onEdgeCreated(TreeEntry s, TreeEntry t) {
                        calls.add("edge");
                    }

                    protected void onGraphCompleted(Graph2 s, Graph2 t, Map nodes, Map edges) {
                        calls.add("after " + nodes.size() + " " + edges.size());
                    }
                };
            }
        };
        assertEquals(2, copy.nodeCount());
        assertEquals(1, copy.edgeCount());
        // Hooks run in this order: once before, then each node by index, then each edge, then once
        // after with the node map (2) and edge map (1).
        assertEquals("[before, node 0, node 1, edge, after 2 1]", calls.toString());
    }
}
