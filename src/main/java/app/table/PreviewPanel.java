package app.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.swing.JComponent;

/**
 * Shows the pages of a printer session one below the other, at half their size.
 */
class PreviewPanel extends JComponent {

    /**
     * Used by both the preferred size and painting, so the two stay in step.
     */
    static final double SCALE = 0.5;

    static final int GAP = 10;

    private final PrinterSession session;

    PreviewPanel(PrinterSession session) {
        this.session = session;
    }

    public Dimension getPreferredSize() {
        PageFormat format = PrinterSession.getPageFormat(session);
        int pages = session.getNumberOfPages();
        // A 612 by 792 page with two pages gives 306 + 20 = 326 wide and (396 + 10) * 2 + 10 = 822
        // high.
        return new Dimension((int) (format.getWidth() * SCALE) + 2 * GAP,
                (int) ((format.getHeight() * SCALE + GAP) * pages) + GAP);
    }

    protected void paintComponent(Graphics graphics) {
        PageFormat format = PrinterSession.getPageFormat(session);
        for (int i = 0, pages = session.getNumberOfPages(); i < pages; i++) {
            // A fresh copy for each page keeps one page's translate and scale from carrying over
            // to the next.
            Graphics2D g = (Graphics2D) graphics.create();
            g.translate(GAP, GAP + i * (format.getHeight() * SCALE + GAP));
            g.scale(SCALE, SCALE);
            g.setColor(Color.white);
            // The white page and grey border come before the graph, so empty pages still show.
            g.fillRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
            g.setColor(Color.gray);
            g.drawRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
            session.print(g, format, i);
            g.dispose();
        }
    }
}
