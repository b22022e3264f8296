package app.table;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.Test;

import app.treemap.GraphNode;

public class PrintTest {

    @Test
    public void sessionLaysTheGraphOutOnPagesAndPrintsThem() {
        Graph2 graph = new Graph2();
        GraphNode a = graph.createSizedNode(50, 50, 100, 100, "");
        graph.getNodeRealizer(a).setFillColor(Color.green);
        graph.createSizedNode(950, 250, 100, 100, "");
        PrinterSession session = new PrinterSession(new GraphView(graph));
        // The session's job renders pages into images, so printed output can be read back as
        // pixels.
        ImagePrinterJob job = (ImagePrinterJob) PrinterSession.getPrinterJob(session);
        Container tools = (Container) session.getComponent(0);
        JComboBox zoom = (JComboBox) tools.getComponent(0);

        // 1000 by 300 at 100% on pages whose printable area is 468 by 648
        PageFormat format = PrinterSession.getPageFormat(session);
        assertEquals(468, format.getImageableWidth(), 1e-9);
        // 1000 does not fit in a 468 wide page and needs 3 pages across, while 300 fits one page
        // down.
        assertEquals(3, session.getNumberOfPages());
        zoom.setSelectedIndex(1);
        // The zoom model counts tenths of a percent: 468 is 46.8%, which shrinks 1000 to exactly
        // one page width.
        assertEquals(468, PrinterSession.getZoomModel(session).getZoom());
        assertEquals(1, session.getNumberOfPages());
        zoom.setSelectedItem("50 %");
        assertEquals(500, PrinterSession.getZoomModel(session).getZoom());
        assertEquals("50.0%", zoom.getSelectedItem());
        // Text that is no zoom is dropped and the box goes back to the last valid value.
        zoom.setSelectedItem("many");
        assertEquals("50.0%", zoom.getSelectedItem());
        ((JButton) tools.getComponent(1)).doClick();
        assertEquals(250, PrinterSession.getZoomModel(session).getZoom());
        assertEquals("25.0%", zoom.getSelectedItem());

        ((JButton) tools.getComponent(2)).doClick();
        // Button 2 must leave the page format equal to what it was before.
        assertEquals(format, PrinterSession.getPageFormat(session));
        zoom.setSelectedItem("100%");
        ((JButton) tools.getComponent(3)).doClick();
        assertEquals(3, job.getPages().size());
        // the green node lies at the top left of the first page's printable area, from 72 on
        BufferedImage first = (BufferedImage) job.getPages().get(0);
        assertEquals(Color.green.getRGB(), first.getRGB(72 + 50, 72 + 50));
        // (30, 30) lies in the margin, before the printable area that starts at 72.
        assertEquals(Color.white.getRGB(), first.getRGB(30, 30));
    }

    @Test
    public void pageSetupKeepsTheChosenFormatAndFitPageUsesIt() {
        Graph2 graph = new Graph2();
        graph.createSizedNode(0, 0, 1000, 100, "");
        // This job's page dialog answers with a landscape copy of the format it is given.
        PrinterSession session = new PrinterSession(new GraphView(graph), new ImagePrinterJob() {
            public PageFormat pageDialog(PageFormat page) {
                PageFormat landscape = (PageFormat) page.clone();
                landscape.setOrientation(PageFormat.LANDSCAPE);
                return landscape;
            }
        });
        new PageSetupAction(session).actionPerformed(null);
        assertEquals(PageFormat.LANDSCAPE, PrinterSession.getPageFormat(session).getOrientation());
        session.fitPage();
        // In landscape the printable width is 648, so fitting the 1000 wide node gives 64.8% and
        // one page.
        assertEquals(648, PrinterSession.getZoomModel(session).getZoom());
        assertEquals(1, session.getNumberOfPages());
    }
}
