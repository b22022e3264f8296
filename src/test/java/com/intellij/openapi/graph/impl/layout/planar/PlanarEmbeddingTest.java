package com.intellij.openapi.graph.impl.layout.planar;

import static org.junit.Assert.*;

import app.geom.DefaultLayoutGraphModel;
import app.geom.planar.CombinatorialEmbedderCore;
import app.geom.planar.DrawingEmbedderCore;
import app.geom.planar.DualPlanarInformationCore;
import app.geom.planar.EdgeRouterCore;
import app.geom.planar.EmbedderCore;
import app.geom.planar.FaceCore;
import app.geom.planar.FrameMakerCore;
import app.treemap.EdgeList2;
import app.treemap.Graph2;
import app.treemap.InvalidGraphException;
import app.treemap.TreeEntry;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.planar.CombinatorialEmbedder;
import com.intellij.openapi.graph.layout.planar.DrawingEmbedder;
import com.intellij.openapi.graph.layout.planar.DualPlanarInformation;
import com.intellij.openapi.graph.layout.planar.EdgeRouter;
import com.intellij.openapi.graph.layout.planar.Embedder;
import com.intellij.openapi.graph.layout.planar.Face;
import com.intellij.openapi.graph.layout.planar.FaceCursor;
import com.intellij.openapi.graph.layout.planar.FrameMaker;
import org.junit.Test;

public class PlanarEmbeddingTest {

    /**
     * Nodes, undirected edges and faces of the embedding satisfy Euler's formula for a connected
     * plane graph, and each edge lies on exactly one face.
     */
    private static void assertEuler(Graph2 model, DualPlanarInformationCore core) {
        FaceCursor faces = (FaceCursor) GraphBase.wrap(core.faces(), FaceCursor.class);
        int onFaces = 0;
        for (faces.toFirst(); faces.ok(); faces.next()) {
            for (EdgeCursor edges = faces.face().edges(); edges.ok(); edges.next()) {
                onFaces++;
            }
        }
        // Here edgeCount counts each edge in both directions, as the formula below halves it; each
        // direction lies on exactly one face.
        assertEquals(model.edgeCount(), onFaces);
        // Euler: V - E + F = 2. For K5 minus one edge this is 5 - 9 + 6.
        assertEquals(2, model.nodeCount() - model.edgeCount() / 2 + faces.size());
    }

    private static Node[] nodes(Graph graph, int count) {
        Node[] nodes = new Node[count];
        for (int i = 0; i < count; i++) {
            nodes[i] = graph.createNode();
        }
        return nodes;
    }

    @Test
    public void embeddingOfAPlanarGraphGivesEulersFacesAndTakesAnInsertedEdge() {
        Graph2 model = new Graph2();
        Graph graph = (Graph) GraphBase.wrap(model, Graph.class);
        Node[] n = nodes(graph, 5);
        // Builds K5 without the edge 0-1, which is planar: 5 nodes and 9 edges.
        for (int i = 0; i < 5; i++) {
            for (int j = i + 1; j < 5; j++) {
                if (i != 0 || j != 1) {
                    graph.createEdge(n[i], n[j]);
                }
            }
        }
        DualPlanarInformationCore core = new DualPlanarInformationCore(model);
        DualPlanarInformation info = (DualPlanarInformation) GraphBase.wrap(core, DualPlanarInformation.class);
        Embedder embedder = (Embedder) GraphBase.wrap(new EmbedderCore(), Embedder.class);
        embedder.setPlanarInformation(info);
        embedder.embed();
        assertEuler(model, core);
        assertEquals(6, core.faces().size());

        // The edge is created and then removed so that it exists outside the graph, ready to be
        // routed back in.
        Edge extra = graph.createEdge(n[0], n[1]);
        graph.removeEdge(extra);
        EdgeList list = (EdgeList) GraphBase.wrap(new EdgeList2(), EdgeList.class);
        list.add(extra);
        EdgeRouter router = (EdgeRouter) GraphBase.wrap(new EdgeRouterCore(core), EdgeRouter.class);
        // Putting 0-1 back gives K5, whose crossing number is 1. The virtual insertion reports one
        // and adds no node, while insertEdges adds a node at the crossing.
        assertEquals(1, router.insertEdgesVirtual(list));
        assertEquals(5, graph.nodeCount());
        router.insertEdges(list);
        assertEquals(6, graph.nodeCount());
        assertEuler(model, core);
    }

    /**
     * The adapters hand their delegate arrays of model objects: what the delegate puts there comes
     * back into the caller's arrays.
     */
    @Test
    public void edgePairsAndFacesComeBackInTheCallersArrays() {
        Graph2 model = new Graph2();
        Graph graph = (Graph) GraphBase.wrap(model, Graph.class);
        Node[] n = nodes(graph, 4);
        for (int i = 0; i < 4; i++) {
            graph.createEdge(n[i], n[(i + 1) % 4]);
        }
        Edge chord = graph.createEdge(n[0], n[2]);
        DualPlanarInformationCore core = new DualPlanarInformationCore(model);
        DualPlanarInformation info = (DualPlanarInformation) GraphBase.wrap(core, DualPlanarInformation.class);
        Embedder embedder = (Embedder) GraphBase.wrap(new EmbedderCore(), Embedder.class);
        embedder.setPlanarInformation(info);
        embedder.embed();

        FaceCursor faces = (FaceCursor) GraphBase.wrap(core.faces(), FaceCursor.class);
        Edge[] pair = new Edge[2];
        // The arrays are output parameters: the delegate fills them.
        faces.face().pairs().pair(pair);
        assertNotNull(pair[0]);
        assertNotNull(pair[1]);
        // The two edges of a pair follow each other around the face.
        assertEquals(pair[0].target(), pair[1].source());

        Face[] whole = new Face[1];
        Face[] parts = new Face[2];
        // Removing the chord joins the two triangles, and the arrays receive the merged face and
        // its two former parts.
        info.unsplitFace(chord, whole, parts);
        assertNotNull(whole[0]);
        assertNotNull(parts[0]);
        assertNotNull(parts[1]);
    }

    @Test
    public void nonPlanarGraphsAreRefusedByTheEmbedderAndPlanarizedByTheCombinatorialOne() {
        Graph2 model = new Graph2();
        Graph graph = (Graph) GraphBase.wrap(model, Graph.class);
        Node[] n = nodes(graph, 6);
        // K3,3 is not planar, so embed must throw InvalidGraphException.
        for (int i = 0; i < 3; i++) {
            for (int j = 3; j < 6; j++) {
                graph.createEdge(n[i], n[j]);
            }
        }
        DualPlanarInformationCore core = new DualPlanarInformationCore(model);
        Embedder embedder = (Embedder) GraphBase.wrap(new EmbedderCore(), Embedder.class);
        embedder.setPlanarInformation((DualPlanarInformation) GraphBase.wrap(core, DualPlanarInformation.class));
        try {
            embedder.embed();
            fail();
        } catch (InvalidGraphException expected) {
        }
        // After dispose the model again holds only the 9 edges of K3,3.
        core.dispose();
        assertEquals(9, model.edgeCount());

        CombinatorialEmbedder combinatorial = (CombinatorialEmbedder) GraphBase.wrap(new CombinatorialEmbedderCore(), CombinatorialEmbedder.class);
        combinatorial.setPlanarInformation((DualPlanarInformation) GraphBase.wrap(core, DualPlanarInformation.class));
        combinatorial.setUseRandomization(true);
        combinatorial.embed();
        // Planarizing K3,3 adds one node, for its single crossing.
        assertEquals(7, model.nodeCount());
        assertEuler(model, core);
    }

    private static int largestFace(DualPlanarInformationCore core) {
        FaceCursor faces = (FaceCursor) GraphBase.wrap(core.faces(), FaceCursor.class);
        int largest = 0;
        for (faces.toFirst(); faces.ok(); faces.next()) {
            int size = 0;
            for (EdgeCursor edges = faces.face().edges(); edges.ok(); edges.next()) {
                size++;
            }
            largest = Math.max(largest, size);
        }
        return largest;
    }

    @Test
    public void faceMaximizationPutsABlockIntoTheLargestFace() {
        // a square 0-1-2-3 with the chord 0-2, and a triangle 0-4-5 that may lie in any face at 0
        int[][] ends = {{0, 1}, {1, 2}, {2, 3}, {3, 0}, {0, 2}, {0, 4}, {4, 5}, {5, 0}};
        int[] largest = new int[2];
        // Run 0 embeds without face maximization and run 1 with it.
        for (int maximize = 0; maximize < 2; maximize++) {
            Graph2 model = new Graph2();
            Graph graph = (Graph) GraphBase.wrap(model, Graph.class);
            Node[] n = nodes(graph, 6);
            for (int i = 0; i < ends.length; i++) {
                graph.createEdge(n[ends[i][0]], n[ends[i][1]]);
            }
            DualPlanarInformationCore core = new DualPlanarInformationCore(model);
            CombinatorialEmbedder embedder = (CombinatorialEmbedder) GraphBase.wrap(new CombinatorialEmbedderCore(), CombinatorialEmbedder.class);
            embedder.setPlanarInformation((DualPlanarInformation) GraphBase.wrap(core, DualPlanarInformation.class));
            embedder.setUseFaceMaximization(maximize == 1);
            embedder.embed();
            assertEuler(model, core);
            largest[maximize] = largestFace(core);
        }
        // as the test first comes, the triangle lies in a triangle of the square (6 edges around);
        // maximized, in the face of the square's four edges (7)
        assertEquals(6, largest[0]);
        assertEquals(7, largest[1]);
    }

    @Test
    public void dualGraphFollowsSubdivisionAndItsUndoing() {
        Graph2 model = new Graph2();
        Graph graph = (Graph) GraphBase.wrap(model, Graph.class);
        Node[] n = nodes(graph, 4);
        // A triangle 0-1-2 with the pendant edge 2-3: 4 nodes, 4 edges and 2 faces.
        Edge edge = graph.createEdge(n[0], n[1]);
        graph.createEdge(n[1], n[2]);
        graph.createEdge(n[2], n[0]);
        graph.createEdge(n[2], n[3]);
        DualPlanarInformationCore core = new DualPlanarInformationCore(model);
        DualPlanarInformation info = (DualPlanarInformation) GraphBase.wrap(core, DualPlanarInformation.class);
        Embedder embedder = (Embedder) GraphBase.wrap(new EmbedderCore(), Embedder.class);
        embedder.setPlanarInformation(info);
        embedder.embed();
        info.computeDualGraph();
        info.createCircularEdgeOrder();
        Graph2 dual = core.getDualGraph();
        assertEquals(2, dual.nodeCount());
        // The dual has one node per face and one edge per edge direction, 2 * 4 = 8.
        assertEquals(8, dual.edgeCount());
        Edge dualEdge = info.getDualEdge(edge);
        assertEquals(edge, info.getRealEdge(dualEdge));
        Face face = info.getRealFace(dualEdge.source());
        assertEquals(dualEdge.source(), info.getDualNode(face));
        assertTrue(face.contains(n[1]));

        Node middle = graph.createNode();
        Edge[] pieces = {graph.createEdge(n[0], middle), graph.createEdge(middle, n[1])};
        // Subdividing adds one node and one edge, which is two more dual edges, 10.
        info.subdivide(edge, pieces);
        assertEquals(5, graph.nodeCount());
        assertEquals(10, dual.edgeCount());
        // The pieces stay on the face of the edge they replace.
        assertEquals(face, info.getRealFace(info.getDualEdge(pieces[1]).source()));
        assertEuler(model, core);
        // Undoing the subdivision restores the counts and the link between the original edge and
        // its dual edge.
        info.unsubdivide(pieces, edge);
        assertEquals(4, graph.nodeCount());
        assertEquals(8, dual.edgeCount());
        assertEquals(edge, info.getRealEdge(info.getDualEdge(edge)));
        assertEuler(model, core);
    }

    @Test
    public void drawingEmbedderKeepsTheDirectionsOfTheDrawing() {
        DefaultLayoutGraphModel model = new DefaultLayoutGraphModel();
        LayoutGraph graph = (LayoutGraph) GraphBase.wrap(model, LayoutGraph.class);
        Node[] n = nodes(graph, 5);
        // a center with leaves east, west, north and south, made in that order
        double[][] centers = {{0, 0}, {100, 0}, {-100, 0}, {0, 100}, {0, -100}};
        for (int i = 0; i < 5; i++) {
            model.setCenter((app.treemap.GraphNode) GraphBase.unwrap(n[i], Object.class), centers[i][0], centers[i][1]);
        }
        for (int i = 1; i < 5; i++) {
            graph.createEdge(n[0], n[i]);
        }
        // The edge between east and north closes one triangle: 5 nodes and 5 edges give 2 faces.
        graph.createEdge(n[1], n[3]);
        DualPlanarInformationCore core = new DualPlanarInformationCore(model);
        DrawingEmbedder embedder = (DrawingEmbedder) GraphBase.wrap(new DrawingEmbedderCore(), DrawingEmbedder.class);
        embedder.setPlanarInformation((DualPlanarInformation) GraphBase.wrap(core, DualPlanarInformation.class));
        embedder.embed();
        assertEuler(model, core);
        // the triangle of center, east and north is empty, as drawn
        assertEquals(2, core.faces().size());
        int smallest = Integer.MAX_VALUE;
        for (app.geom.planar.FaceCursorCore faces = core.faces(); faces.ok(); faces.next()) {
            int size = 0;
            for (app.treemap.EdgeIterator edges = faces.face().edges(); edges.hasNode(); edges.advance()) {
                size++;
            }
            smallest = Math.min(smallest, size);
        }
        assertEquals(3, smallest);
    }

    @Test
    public void crossingEdgeOfADrawingIsInsertedAfterwardsInsideTheFrame() {
        DefaultLayoutGraphModel model = new DefaultLayoutGraphModel();
        LayoutGraph graph = (LayoutGraph) GraphBase.wrap(model, LayoutGraph.class);
        Node[] n = nodes(graph, 4);
        // The corners of a square whose two diagonals cross at its middle.
        double[][] corners = {{0, 0}, {100, 0}, {100, 100}, {0, 100}};
        for (int i = 0; i < 4; i++) {
            model.setCenter((app.treemap.GraphNode) GraphBase.unwrap(n[i], Object.class), corners[i][0], corners[i][1]);
            graph.createEdge(n[i], n[(i + 1) % 4]);
        }
        graph.createEdge(n[0], n[2]);
        graph.createEdge(n[1], n[3]);
        FrameMaker frame = (FrameMaker) GraphBase.wrap(new FrameMakerCore(), FrameMaker.class);
        frame.createFrame(graph);
        // The frame adds 4 nodes and 4 edges to the 4 nodes and 6 edges of the square.
        assertEquals(8, graph.nodeCount());
        assertEquals(10, graph.edgeCount());

        DualPlanarInformationCore core = new DualPlanarInformationCore(model);
        DrawingEmbedder embedder = (DrawingEmbedder) GraphBase.wrap(new DrawingEmbedderCore(), DrawingEmbedder.class);
        embedder.setPlanarInformation((DualPlanarInformation) GraphBase.wrap(core, DualPlanarInformation.class));
        embedder.embed();
        // the second diagonal crosses the first in the drawing, but goes round it in the embedding
        assertEquals(8, graph.nodeCount());
        assertEquals(6, core.faces().size());
        core.dispose();
        // The embedding is disposed before the frame is deleted, after which the graph is back to
        // its 4 nodes and 6 edges.
        frame.deleteFrame(graph);
        assertEquals(4, graph.nodeCount());
        assertEquals(6, graph.edgeCount());
    }
}
