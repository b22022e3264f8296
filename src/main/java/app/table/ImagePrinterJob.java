package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a printer: a print job that prints its pages into images, one image of the page's
 * size a page, where no printer (or no screen for the dialogs) is at hand. Its dialogs ask
 * nothing: the print dialog agrees, the page dialog keeps the format.
 */
public class ImagePrinterJob extends PrinterJob {

    private Pageable pageable;

    private Printable printable;

    private PageFormat format = new PageFormat();

    private String jobName = "";

    private int copies = 1;

    private boolean cancelled;

    private final List pages = new ArrayList();

    /**
     * The pages printed so far.
     */
    public List getPages() {
        return pages;
    }

    public void setPrintable(Printable painter) {
        // PrinterJob.defaultPage() asks defaultPage with a new PageFormat, so this gets a fresh
        // default format.
        setPrintable(painter, defaultPage());
    }

    public void setPrintable(Printable painter, PageFormat format) {
        this.printable = painter;
        this.format = format;
        // A printable and a pageable exclude each other; setting one drops the other.
        this.pageable = null;
    }

    public void setPageable(Pageable document) {
        this.pageable = document;
        this.printable = null;
    }

    public boolean printDialog() {
        return true;
    }

    public PageFormat pageDialog(PageFormat page) {
        return page;
    }

    public PageFormat defaultPage(PageFormat page) {
        // A copy, so changes to the returned format do not reach the caller's.
        return (PageFormat) page.clone();
    }

    public PageFormat validatePage(PageFormat page) {
        return page;
    }

    public void print() throws PrinterException {
        // Clearing first lets a job print again after a cancel. A cancel only stops before the
        // next page.
        cancelled = false;
        // With a printable this runs until the painter answers other than PAGE_EXISTS. With a
        // pageable it also ends at the page count.
        for (int i = 0; !cancelled; i++) {
            if (pageable != null && i >= pageable.getNumberOfPages()) {
                return;
            }
            PageFormat page = pageable != null ? pageable.getPageFormat(i) : format;
            Printable painter = pageable != null ? pageable.getPrintable(i) : printable;
            // Rounded up at one pixel per point: a page 612.5 wide gets a 613 pixel image.
            BufferedImage image = new BufferedImage((int) Math.ceil(page.getWidth()), (int) Math.ceil(page.getHeight()), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            // A new RGB image starts black, so the fill gives the page a white paper ground.
            g.setColor(Color.white);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            int result = painter.print(g, page, i);
            g.dispose();
            // A page the painter does not report as existing is not kept, and it ends the job.
            if (result != Printable.PAGE_EXISTS) {
                return;
            }
            pages.add(image);
        }
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public int getCopies() {
        return copies;
    }

    public String getUserName() {
        return System.getProperty("user.name");
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobName() {
        return jobName;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
