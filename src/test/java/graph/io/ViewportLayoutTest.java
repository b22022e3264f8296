package graph.io;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.table.Graph2;
import app.table.GraphView;

public class ViewportLayoutTest {

    @Test
    public void viewFitsTheDocumentWithItsMargin() {
        Graph2 graph = new Graph2();
        graph.createSizedNode(50, 50, 100, 100, "a");
        GraphView view = new GraphView(graph);
        ViewportLayout layout = new ViewportLayout();
        layout.setDocument(graph);
        layout.setScale(2);
        layout.setMargin(20);
        layout.applyLayout(view);
        // the margin of 20 is 10 at scale 2: the document spans -10..110, shown at twice its size
        assertEquals(2, view.getZoom(), 1e-9);
        assertEquals(240, view.getWidth());
        assertEquals(-10, view.getViewPoint().x);

        // A second view takes the result, so the source view keeps the size and zoom set here.
        GraphView target = new GraphView(graph);
        layout.setMode(ViewportLayout.FIT_PAGE);
        layout.setOrientation(ViewportLayout.ORIENT_WIDTH);
        layout.setScale(1);
        layout.setWidth(200);
        // At 400 by 100 and zoom 3, a width of 200 is half the view, giving zoom 1.5 and height
        // 50.
        view.setSize(400, 100);
        view.setZoom(3);
        layout.setView(view);
        layout.applyLayout(target);
        // the width 200 holds half the source view, so the zoom halves; the height follows
        assertEquals(1.5, target.getZoom(), 1e-9);
        assertEquals(50, target.getHeight());
    }
}
