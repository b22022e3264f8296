package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class PathControllerTest {

    @Test
    public void dragShowsHorizontalGuideThroughPressPoint() {
        // The guide's numbers come from a press at (100, 100) and a drag to (150, 130): it runs at
        // y 100 from x 40 (100 - 60) to x 210 (150 + 60).
        GraphView view = new GraphView(new Graph2());
        view.setSize(400, 300);
        view.addViewMode(new PathController());
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 1, MouseEvent.BUTTON1_DOWN_MASK, 100, 100, 1, false, MouseEvent.BUTTON1));
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 2, MouseEvent.BUTTON1_DOWN_MASK, 150, 130, 0, false, MouseEvent.BUTTON1));
        assertEquals(1, view.getDrawables().size());
        Paintable guide = (Paintable) view.getDrawables().get(0);

        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 300, 200);
        g.setColor(Color.black);
        guide.paint(g);
        g.dispose();
        // the line runs at the press point's height from 60 left of it to 60 right of the mouse
        assertEquals(Color.black.getRGB(), image.getRGB(45, 100));
        assertEquals(Color.black.getRGB(), image.getRGB(205, 100));
        // 215 lies past the right end at 210, so it stays white.
        assertEquals(Color.white.getRGB(), image.getRGB(215, 100));
        // The mouse point itself is off the guide, which keeps the press height and ignores the
        // drag's y.
        assertEquals(Color.white.getRGB(), image.getRGB(150, 130));
        // the press point is marked
        assertEquals(Color.black.getRGB(), image.getRGB(100, 102));
        Rectangle bounds = guide.getBounds();
        assertTrue(bounds.contains(40, 100) && bounds.contains(209, 100) && bounds.contains(100, 103));

        // Release ends the drag and takes the guide off the view again.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 3, 0, 150, 130, 1, false, MouseEvent.BUTTON1));
        assertEquals(0, view.getDrawables().size());
    }
}
