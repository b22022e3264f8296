package app.table;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Prints the graph of a view, and previews its pages. The graph is printed at the session's scale
 * (getZoomModel, in tenths of a percent) across as many pages as it takes, in rows and columns of
 * the page format's printable area. The panel holds the scale box (fit page, fit width or a
 * percentage), the page setup and print buttons, and the preview of the pages. Without a screen,
 * the session prints with an ImagePrinterJob.
 */
public class PrinterSession extends JPanel implements Pageable, Printable {

    static final String FIT_PAGE = "Fit Page";

    static final String FIT_WIDTH = "Fit Width";

    private final GraphView view;

    private final PrinterJob job;

    private PageFormat pageFormat;

    private final ZoomController zoomModel = new ZoomController();

    private final JComboBox zoomCombo = new JComboBox(new Object[] {FIT_PAGE, FIT_WIDTH, "25%", "50%", "100%", "200%"});

    private final PreviewPanel preview;

    private boolean async;

    public PrinterSession(GraphView view) {
        // Without a screen there is no print dialog, so pages go to an ImagePrinterJob.
        this(view, GraphicsEnvironment.isHeadless() ? new ImagePrinterJob() : PrinterJob.getPrinterJob());
    }

    public PrinterSession(GraphView view, PrinterJob job) {
        super(new BorderLayout());
        this.view = view;
        this.job = job;
        this.pageFormat = job.defaultPage();
        preview = new PreviewPanel(this);
        zoomCombo.setEditable(true);
        // The box is editable, so the shown text need not be one of the listed items.
        zoomCombo.setSelectedItem("100.0%");
        zoomCombo.addActionListener(new ZoomComboListener(this));
        zoomModel.addPropertyChangeListener(new ZoomPercentListener(this));
        // The page count, and so the preview's preferred size, follows the zoom.
        zoomModel.addPropertyChangeListener(e -> preview.revalidate());
        JPanel tools = new JPanel();
        tools.add(zoomCombo);
        tools.add(new JButton(new HalfZoomAction(zoomModel, "Half")));
        tools.add(new JButton(new PageSetupAction(this)));
        tools.add(new JButton(new PrintAction(this, preview)));
        add(tools, BorderLayout.NORTH);
        add(new JScrollPane(preview), BorderLayout.CENTER);
    }

    public GraphView getView() {
        return view;
    }

    /**
     * Whether the page dialog runs on a thread of its own.
     */
    public boolean isAsync() {
        return async;
    }

    public void setPageFormat(PageFormat pageFormat) {
        this.pageFormat = pageFormat;
        preview.revalidate();
        preview.repaint();
    }

    /**
     * Sets the scale at which the graph fills one page.
     */
    public void fitPage() {
        Rectangle box = view.getGraph().computeBounds();
        // Math.max(1, ...) keeps a graph of zero width or height from dividing by zero.
        double scale = Math.min(pageFormat.getImageableWidth() / Math.max(1, box.width),
                pageFormat.getImageableHeight() / Math.max(1, box.height));
        // The zoom is in tenths of a percent: a 468 wide area over a 936 wide graph gives 0.5,
        // stored as 500. The cast truncates.
        zoomModel.setZoom((int) (scale * 1000));
    }

    /**
     * Sets the scale at which the graph fills the width of a page.
     */
    public void fitWidth() {
        Rectangle box = view.getGraph().computeBounds();
        zoomModel.setZoom((int) (pageFormat.getImageableWidth() / Math.max(1, box.width) * 1000));
    }

    static JComboBox getZoomCombo(PrinterSession session) {
        return session.zoomCombo;
    }

    static ZoomController getZoomModel(PrinterSession session) {
        return session.zoomModel;
    }

    static PrinterJob getPrinterJob(PrinterSession session) {
        return session.job;
    }

    static PageFormat getPageFormat(PrinterSession session) {
        return session.pageFormat;
    }

    /**
     * The graph's part of a page in graph units, and the columns and rows of pages.
     */
    private double pageWidth() {
        // For example, 468 wide at zoom 500 covers 936 graph units.
        return pageFormat.getImageableWidth() * 1000 / zoomModel.getZoom();
    }

    private double pageHeight() {
        return pageFormat.getImageableHeight() * 1000 / zoomModel.getZoom();
    }

    int getColumnCount() {
        // At least one column, even for an empty graph.
        return Math.max(1, (int) Math.ceil(view.getGraph().computeBounds().width / pageWidth()));
    }

    public int getNumberOfPages() {
        int rows = Math.max(1, (int) Math.ceil(view.getGraph().computeBounds().height / pageHeight()));
        // Pages run row by row: index = row * columns + column, which print reverses.
        return getColumnCount() * rows;
    }

    /**
     * Every page uses the same format.
     */
    public PageFormat getPageFormat(int pageIndex) {
        return pageFormat;
    }

    public Printable getPrintable(int pageIndex) {
        return this;
    }

    /**
     * Paints the part of the graph that falls on the page, row by row.
     */
    public int print(Graphics graphics, PageFormat format, int pageIndex) {
        // NO_SUCH_PAGE tells the job there are no more pages.
        if (pageIndex >= getNumberOfPages()) {
            return NO_SUCH_PAGE;
        }
        Rectangle box = view.getGraph().computeBounds();
        int column = pageIndex % getColumnCount();
        int row = pageIndex / getColumnCount();
        // A copy, so the transforms and clip do not reach the caller's graphics.
        Graphics2D g = (Graphics2D) graphics.create();
        g.translate(format.getImageableX(), format.getImageableY());
        // The clip is set in page units, before scaling, so it covers exactly the printable area.
        g.clipRect(0, 0, (int) Math.ceil(format.getImageableWidth()), (int) Math.ceil(format.getImageableHeight()));
        g.scale(zoomModel.getZoom() / 1000.0, zoomModel.getZoom() / 1000.0);
        // Shifts the graph so that this page's part of it starts at the origin.
        g.translate(-(box.x + column * pageWidth()), -(box.y + row * pageHeight()));
        GraphView.paintGraph(g, view.getGraph());
        g.dispose();
        return PAGE_EXISTS;
    }
}
