package com.intellij.openapi.graph.impl.view;

import static org.junit.Assert.*;

import app.graph.layout.GraphController;
import app.table.AbstractMode;
import app.table.FolderContentsBuilder;
import app.table.Graph2;
import app.table.GraphView;
import app.table.NeighborhoodBuilder;
import app.treemap.GraphNode;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.LocalViewCreator;
import org.junit.Test;

public class LocalViewCreatorAdapterTest {

    @Test
    public void theNeighborhoodOfTheSelectionIsShownWithinItsDistance() {
        Graph2D model = (Graph2D) GraphBase.wrap(new Graph2(), Graph.class);
        Node[] chain = new Node[5];
        for (int i = 0; i < chain.length; i++) {
            chain[i] = model.createNode(i * 60, 0, "n" + i);
            if (i > 0) {
                model.createEdge(chain[i - 1], chain[i]);
            }
        }
        // The builder reads from the model and fills the new, empty Graph2 as its view.
        NeighborhoodBuilder builder = new NeighborhoodBuilder((Graph2) GraphBase.unwrap(model, Graph2.class), new Graph2());
        LocalViewCreator.AbstractLocalViewCreator creator =
            (LocalViewCreator.AbstractLocalViewCreator) GraphBase.wrap(builder, LocalViewCreator.class);
        LocalViewCreator.Neighborhood neighborhood =
            (LocalViewCreator.Neighborhood) GraphBase.wrap(builder, LocalViewCreator.Neighborhood.class);
        neighborhood.setMaximumGraphDistance(2);
        // Edges run from n(i-1) to n(i). From n1, successors within distance 2 are n2 and n3:
        // three nodes and two edges. The predecessor n0 is left out.
        neighborhood.setNeighborhoodType(NeighborhoodBuilder.SUCCESSORS);
        // The trigger is added before the selection changes, so the selection below rebuilds the
        // view.
        creator.addSelectionTrigger();
        model.setSelected(chain[1], true);

        Graph2D view = creator.getViewGraph();
        assertEquals(3, view.nodeCount());
        assertEquals(2, view.edgeCount());
        Node shown = creator.getViewNode(chain[3]);
        assertEquals("n3", view.getLabelText(shown));
        assertEquals(chain[3], creator.getModelNode(shown));
        assertNull(creator.getViewNode(chain[0]));

        // the hover trigger, a mode of the model's view, focuses the node under the mouse
        neighborhood.setNeighborhoodType(NeighborhoodBuilder.NEIGHBORS);
        neighborhood.setMaximumGraphDistance(1);
        AbstractMode hover = (AbstractMode) GraphBase.unwrap(creator.createHoverTrigger(), AbstractMode.class);
        hover.setView(new GraphView((Graph2) GraphBase.unwrap(model, Graph2.class)));
        // Node n0 is centred at 0,0, so the mouse is over it. Its neighbours within distance 1 add
        // only n1.
        hover.mouseMoved(0, 0);
        assertTrue(creator.isFocusNode(chain[0]));
        assertEquals(2, view.nodeCount());
        assertNotNull(creator.getViewNode(chain[1]));
    }

    @Test
    public void aFolderShowsTheNodesOfItsNestedGraph() {
        Graph2 model = new Graph2();
        GraphNode folder = model.createNodeAt(0, 0);
        GraphController hierarchy = new GraphController(model);
        Graph2 inner = (Graph2) hierarchy.createSubgraph(folder);
        // The folder's nested graph holds x and y joined by one edge, and these three are what the
        // view shows.
        inner.createEdge(inner.createLabeledNodeAt(0, 0, "x"), inner.createLabeledNodeAt(50, 0, "y"));

        FolderContentsBuilder builder = new FolderContentsBuilder(model, new Graph2());
        LocalViewCreator.AbstractLocalViewCreator creator =
            (LocalViewCreator.AbstractLocalViewCreator) GraphBase.wrap(builder, LocalViewCreator.class);
        creator.addFocusNode((Node) GraphBase.wrap(folder, Node.class));
        creator.updateViewGraph();
        Graph2D view = creator.getViewGraph();
        assertEquals(2, view.nodeCount());
        assertEquals(1, view.edgeCount());
        // Without inner-graph binding, view nodes of a folder map to no model node.
        assertNull(creator.getModelNode(view.firstNode()));

        ((LocalViewCreator.FolderContents) GraphBase.wrap(builder, LocalViewCreator.FolderContents.class)).setInnerGraphBindingAllowed(true);
        creator.updateViewGraph();
        // With binding allowed, the view node maps back to a node of the nested graph.
        assertSame(inner, ((GraphNode) GraphBase.unwrap(creator.getModelNode(view.firstNode()), GraphNode.class)).getGraph());
    }
}
