package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Prints the pages of a printer session, after the print dialog, on a thread of its own when the
 * session is asynchronous.
 */
class PrintAction extends AbstractAction {

    private final PrinterSession session;

    private final PreviewPanel panel;

    PrintAction(PrinterSession session, PreviewPanel panel) {
        super("Print ...");
        this.session = session;
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // The session is the Pageable, so the job takes its page count and format from it.
        PrinterSession.getPrinterJob(session).setPageable(session);
        PrintTask task = new PrintTask(this, panel, session);
        // An asynchronous session prints on a new thread, which leaves the event thread free.
        // Otherwise the call returns only after printing.
        if (session.isAsync()) {
            new Thread(task).start();
        } else {
            task.run();
        }
    }

    static PrinterSession previewOf(PrintAction action) {
        return action.session;
    }
}
